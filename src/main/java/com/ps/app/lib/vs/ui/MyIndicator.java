/*
 * Banner page indicator that draws one dot per page over a translucent rounded backdrop and gives
 * the current page's dot the selected colour. onMeasure sizes the view from the banner config's
 * page count, widths and spacing plus fixed padding. onDraw lays the dots out left to right, using
 * the selected width for every dot. When there are one or no pages, both methods skip their own
 * sizing and drawing.
 */
package com.ps.app.lib.vs.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class MyIndicator extends BaseIndicator {

    private int mNormalRadius = config.getSelectedWidth() / 2;

    private int mSelectedRadius = config.getSelectedWidth() / 2;

    private int maxRadius;

    /**
     * Padding in pixels: added to the measured size and used to offset the dots.
     */
    private int widthX = BannerUtils.dp2px(14f);
    private int heightY = BannerUtils.dp2px(16f);

    private int radius = BannerUtils.dp2px(10f);


    public MyIndicator(Context context) {
        this(context, null);
    }

    public MyIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //只有一个不展示
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;

        maxRadius = Math.max(mSelectedRadius, mSelectedRadius);

        // Example with 3 pages, space 10, selected and normal width 20 and widthX 14: 2*10 + 20 +
        // 2*20 + 28 = 108.
        int w = (count - 1) * config.getIndicatorSpace() + config.getSelectedWidth() + (count - 1) * config.getNormalWidth() + widthX * 2;
        int h = Math.max(config.getSelectedWidth() + heightY, config.getSelectedWidth() + heightY);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //只有一个不展示
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        float left = 0;
        final float itemSpace = config.getIndicatorSpace();

        // The first dot starts half the horizontal padding in; integer division turns 14 into 7.
        left += widthX / 2;

        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            final float radius = mSelectedRadius;
            // Centres each dot vertically in the measured height of selected width plus heightY.
            float cy = (config.getSelectedWidth() + heightY) / 2;
            canvas.drawCircle(left + mSelectedRadius, cy,
                    radius, mPaint);
            // Steps by selected width plus space: with width 20 and space 10, the centres fall at
            // 17, 47 and 77 after the 7 offset.
            left += config.getSelectedWidth() + itemSpace;
        }

        //drawRoundRect
        RectF rectF = new RectF(0, 0, widthX * count, heightY + config.getSelectedWidth());
        mPaint.setColor(Color.parseColor("#33000000"));
        canvas.drawRoundRect(rectF, radius, radius, mPaint);

    }
}
