/*
 * Draws a circular progress ring around an inflated text label. The inherited loader animates a
 * percentage; onAnimationUpdate stores it, writes "N%" into tv_progress and invalidates, and
 * dispatchDraw paints a background ring plus a progress arc. Both ring colors come from styled
 * attributes, as color resources or inline colors. The ring appears only after the inherited
 * visibility check has set mIsLoadAnimation.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ps.lib.hand.cleaner.R;

public class CleanRecordProgressView extends AnimationLinearLayout {

    private Paint mPaint;
    /**
     * Shadows the inherited target: this holds the value currently drawn, while setProgress writes
     * the parent's field.
     */
    private int mProgress = 100;
    private TextView mTv_progress;
    private RectF mRectF;
    private int mWidth,mHeight;
    private int mCenterX, mCenterY;
    private int mBgColor, mProgressColor;

    public CleanRecordProgressView(Context context) {
        this(context, null);
    }

    public CleanRecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CleanRecordProgressView, 0, 0);
        // Without the attribute the color stays 0, which is fully transparent.
        if (ta.hasValue(R.styleable.CleanRecordProgressView_progress_bg_color)) {
            // A referenced resource is resolved through Resources; otherwise the attribute is read
            // as a literal color.
            int bgColorResId = ta.getResourceId(R.styleable.CleanRecordProgressView_progress_bg_color, 0);
            if (bgColorResId != 0) {
                mBgColor = context.getResources().getColor(bgColorResId);
            } else {
                mBgColor = ta.getColor(R.styleable.CleanRecordProgressView_progress_bg_color, Color.parseColor("#E0E4EB"));
            }
        }

        if (ta.hasValue(R.styleable.CleanRecordProgressView_progress_color)) {
            int bgColorResId = ta.getResourceId(R.styleable.CleanRecordProgressView_progress_color, 0);
            if (bgColorResId != 0) {
                mProgressColor = context.getResources().getColor(bgColorResId);
            } else {
                mProgressColor = ta.getColor(R.styleable.CleanRecordProgressView_progress_color, Color.parseColor("#E0E4EB"));
            }
        }
        ta.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 10 dp in pixels; onSizeChanged insets the arc by half of it.
        mPaint.setStrokeWidth(SizeUtils.dp2px(10));

        View.inflate(context, R.layout.view_clean_record_progress, this);
        mTv_progress = findViewById(R.id.tv_progress);
    }

    @Override
    protected boolean isCover(){
        Rect rect = new Rect();
        return getGlobalVisibleRect(rect);
    }

    @Override
    public void onAnimationUpdate(int i) {
        mProgress = i;
        mTv_progress.setText(mProgress + "%");
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places the ring over the children.
        super.dispatchDraw(canvas);
        if (mIsLoadAnimation) {
            // Rotating -90° about the centre moves 0° to 12 o'clock, so 25% sweeps 90° clockwise
            // and ends at 3 o'clock.
            canvas.rotate(-90,mCenterX,mCenterY);
            mPaint.setColor(mBgColor);
            canvas.drawArc(mRectF, 0, 360, false, mPaint);
            mPaint.setColor(mProgressColor);
            // 360 * mProgress is integer math before the float divide, so 50 gives 180°.
            canvas.drawArc(mRectF, 0, 360 * mProgress / 100F, false, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mWidth = w;
        mHeight = h;

        mCenterX = mWidth / 2;
        mCenterY = mHeight /2;
        // The half-stroke inset keeps the stroke inside the bounds: a 30 px stroke on a 300 px
        // view gives an oval spanning 15..285.
        float r = mPaint.getStrokeWidth() / 2;
        mRectF = new RectF(r, r, mWidth - r, mHeight - r);
    }

}
