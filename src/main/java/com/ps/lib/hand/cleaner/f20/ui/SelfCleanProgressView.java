/*
 * Shows self-clean progress as a percentage label over an animated GIF background, both taken from
 * an inflated layout, and prepares ring-drawing state alongside them. The constructor builds a
 * plain track paint and a progress paint that shares its stroke width. onSizeChanged later adds
 * the sweep-gradient shader and the square bounds, which depend on the measured size, so those
 * stay null until the first layout pass. setProgress stores the value, updates the label and
 * requests a redraw.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.ps.lib.hand.cleaner.R;

import skin.support.utils.ResourcesUtil;
import skin.support.widget.SkinCompatLinearLayout;

public class SelfCleanProgressView extends SkinCompatLinearLayout {

    private TextView mTv_progress;
    private ImageView mIv_bg;

    private Paint mPaint;
    private Paint mPaintProgress;
    private RectF mRectF;

    private int mWidth;
    private int mHeight;

    private int mCenterX;
    private int mCenterY;

    private Shader mShader;

    private int mProgress = 0;

    public SelfCleanProgressView(Context context) {
        this(context, null);
    }

    public SelfCleanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this layout itself, so the child lookups below must come after it.
        inflate(context, R.layout.view_self_clean_progress, this);

        mTv_progress = findViewById(R.id.tv_progress);

        mIv_bg = findViewById(R.id.iv_bg);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(SizeUtils.dp2px(5));
        mPaint.setColor(getResources().getColor(R.color.lib_hand_f20_self_clean_progress_color_1));

        mPaintProgress = new Paint();
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setStrokeWidth(mPaint.getStrokeWidth());


        // The drawable id goes through the skin library's ResourcesUtil before Glide loads it as a
        // GIF into the background image.
        int resourceId = ResourcesUtil.getDrawableId(R.drawable.self_clean_bg);

        Glide.with(this)
                .asGif()
                .load(resourceId)
                .into(mIv_bg);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        mCenterX = w / 2;
        mCenterY = h / 2;

        mShader = new SweepGradient(mCenterX, mCenterY, getResources().getColor(R.color.lib_hand_f20_self_clean_progress_color_2),
                getResources().getColor(R.color.lib_hand_f20_self_clean_progress_color_3));

        mPaintProgress.setShader(mShader);

        // Insets the radius by half the stroke so the stroke stays inside the view: for 200x160
        // with a 15px stroke, r = min(100, 80) - 7.5 = 72.5 and the bounds run from 27.5,7.5 to
        // 172.5,152.5.
        float size = mPaint.getStrokeWidth() / 2;

        float r = Math.min(mCenterX, mCenterY) - size;

        mRectF = new RectF(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r);
    }

    public void setProgress(int progress) {
        this.mProgress = progress;

        // No clamping is done: 42 shows as 42%, and out-of-range values are shown as given.
        mTv_progress.setText(String.valueOf(progress).concat("%"));

        invalidate();
    }

}
