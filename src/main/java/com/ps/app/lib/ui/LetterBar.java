package com.ps.app.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index beside the country list; touching a letter reports it.
 */
public class LetterBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;

    public LetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        if (index >= 0 && index < LETTERS.length() && listener != null) {
            listener.onLetterChanged(LETTERS.substring(index, index + 1));
        }
        return true;
    }

    public void setLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
