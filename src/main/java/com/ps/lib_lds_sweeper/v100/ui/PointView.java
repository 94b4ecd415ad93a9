/*
 * Draws a row of indicator dots. The selected index is drawn as an opaque pill two dots wide in
 * the main colour. The others are drawn as circles in the same colour at alpha 0x4c. Every size is
 * derived from the view height in onSizeChanged, and both setters invalidate so the next frame
 * shows the change.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ps.lib_lds_sweeper.R;

/**
 * 圆点
 */
public class PointView extends View {

    /**
     * A count of -1 means it has not been set yet. onDraw draws nothing until setPointCount
     * supplies a non-negative count.
     */
    private int mPointCount = -1;
    private int mSelectedIndex;
    private Paint mPaint = new Paint();
    private int mWidth;
    private int mHeight;
    private float mPointInterval;
    private int mPointWidth;
    private int mPointHeight;
    private int mSelColor;


    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mSelColor = getResources().getColor(R.color.lib_lds_sweeper_a900_main_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An index at or past the count matches no dot, so every dot is then drawn faint.
        if (mSelectedIndex < 0 || mPointCount < 0) return;

        //居中绘制的起始位置
        float totalWidth = mWidth - (mPointCount + 1) * mPointWidth - (mPointCount - 1) * mPointInterval;
        float start = totalWidth / 2;
        float radius = mHeight / 2f;
        for (int i = 0; i < mPointCount; i++) {
            if (i == mSelectedIndex) {
                mPaint.setColor(mSelColor);
                mPaint.setAlpha(0xff);
                Path path = new Path();
                // The pill is two circles 2 radii apart joined by a rectangle, spanning 4 radii.
                // That equals two dot widths because the radius is half the height.
                path.addCircle(start + radius, radius, radius, Path.Direction.CCW);
                path.addCircle(start + radius * 3, radius, radius, Path.Direction.CCW);
                path.addRect(new RectF(start + radius, 0, start + radius * 3, mPointHeight), Path.Direction.CCW);
                canvas.drawPath(path, mPaint);
                start += mPointWidth * 2 + mPointInterval;
            } else {
                mPaint.setColor(mSelColor);
                mPaint.setAlpha(0x4c);
                canvas.drawCircle(start + radius, radius, radius, mPaint);
                start += mPointWidth + mPointInterval;
            }
        }
    }

    public int getPointCount() {
        return mPointCount;
    }

    public void setPointCount(int pointCount) {
        mPointCount = pointCount;
        invalidate();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mPointHeight = mHeight;
        mPointWidth = mHeight;
        // The dot size and gap scale with the height. The width only affects the centring margin.
        mPointInterval = 2f * mHeight / 3;
    }
}
