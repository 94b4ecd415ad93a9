/*
 * Draws a full track circle, then an arc over it whose sweep is 360 times progress over max, with
 * one paint recoloured between the two calls.
 */
package com.ps.lib.hand.cleaner.p11.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top by progress out of max.
 */
public class HandCircularProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public HandCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is in raw pixels, so its physical thickness varies with screen density.
        mPaint.setStrokeWidth(12);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        // Inset by half the stroke, because a stroke is centred on the oval edge and would
        // otherwise be clipped at the view bounds.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x2E, 0x86, 0xDE));
        // Example: progress 25 with max 100 sweeps 90 degrees from the top to the right; a max of
        // 0 or below draws no arc instead of dividing by zero.
        canvas.drawArc(mRect, -90, mMax > 0 ? 360f * mProgress / mMax : 0, false, mPaint);
    }
}
