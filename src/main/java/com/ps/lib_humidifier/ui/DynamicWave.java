/*
 * Fills the area under one sine period spanning the view's width, with its mid-line set by the
 * clamped percentage and redrawn on every setter call.
 */
package com.ps.lib_humidifier.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water drawn as a sine wave whose level is the current humidity in percent (0 to 100).
 */
public class DynamicWave extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mWaterHeight;

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(0x66, 0x3A, 0x9B, 0xF0));
    }

    public void setWaterHeight(int waterHeight) {
        // Out-of-range values are clamped, so 150 fills the view and -5 puts the wave on the
        // bottom edge.
        mWaterHeight = Math.max(0, Math.min(100, waterHeight));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Example: a 200-pixel-high view at 30 percent puts the mid-line at 140, and the 8-pixel
        // wave swings between 132 and 148.
        float level = h - h * mWaterHeight / 100f;
        mPath.reset();
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // Math.max avoids dividing by zero while the view has no width yet.
            mPath.lineTo(x, level + (float) (8 * Math.sin(2 * Math.PI * x / Math.max(w, 1))));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
