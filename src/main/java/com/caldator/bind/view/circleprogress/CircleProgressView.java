/*
 * Draws a light-gray full ring, a blue arc running clockwise from the top for the value, and the
 * rounded percentage in the centre. setValue jumps to a value and setValueAnimated moves to it
 * over a duration. Both cancel any running animation first, so only one source writes mValue at a
 * time. The stroke is 8 dp and the text is six times the stroke.
 */
package com.caldator.bind.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caldator.bind.R;

import java.util.Locale;

/**
 * 配网进度圆环：0~100，中间显示百分比
 */
public class CircleProgressView extends View {
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Expected to lie between 0 and 100, but nothing clamps it: 150 draws a full ring and shows
     * 150%.
     */
    private float mValue;
    private ValueAnimator mAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 8 * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(Color.LTGRAY);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(ContextCompat.getColor(context, R.color.lib_bind_blue));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // At density 2, the stroke is 16 px and the text is 96 px.
        mTextPaint.setTextSize(6 * width);
    }

    public void setValue(float value) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mValue = value;
        invalidate();
    }

    public void setValueAnimated(float value, long duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the current mValue, so an interrupted animation carries on
        // from where it stopped.
        mAnimator = ValueAnimator.ofFloat(mValue, value).setDuration(duration);
        mAnimator.addUpdateListener(animation -> {
            mValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRimPaint.getStrokeWidth() / 2;
        // Subtracting the stroke keeps the ring inside the view. Example: a 200x300 view with a 16
        // px stroke gives a size of 184 and a square starting at (8, 58).
        float size = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        canvas.drawArc(mRect, 0, 360, false, mRimPaint);
        canvas.drawArc(mRect, -90, 360 * mValue / 100, false, mBarPaint);
        // Centres the text vertically. Ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline below centerY.
        float baseline = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(String.format(Locale.getDefault(), "%d%%", Math.round(mValue)), mRect.centerX(), baseline, mTextPaint);
    }
}
