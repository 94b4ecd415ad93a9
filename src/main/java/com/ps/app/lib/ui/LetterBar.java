/*
 * Draws the 26 capital letters as equal horizontal bands over the view's height. On touch-down and
 * drag it maps the finger's y position to a band and reports that letter to the listener.
 */
package com.ps.app.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：按下或滑到某个字母时回调该字母
 */
public class LetterBar extends View {
    /**
     * Both drawing and touch mapping divide the height by this array's length, so adding entries
     * reshapes both consistently.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener mListener;

    public LetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 520 gives bands 20 px tall, text 14 px, and a baseline for A at 16
        // px. The 0.8 factor places the baseline near the bottom of each band so the glyph sits
        // inside it.
        float itemHeight = (float) getHeight() / LETTERS.length;
        mPaint.setTextSize(itemHeight * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            // Centred horizontally because the paint's text align is CENTER.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: y = 250 in a 520 px view gives 250 / 520 × 26 = 12.5, so index 12, which is
            // M. Casting truncates toward zero, so a finger just above the top (y slightly
            // negative) still maps to A.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            // Dragging below the bottom gives an index of 26 or more and is ignored, as is a
            // far-above drag. Every move event re-reports the letter, even when it hasn't changed.
            if (index >= 0 && index < LETTERS.length && mListener != null) {
                mListener.onLetterChanged(LETTERS[index]);
            }
            // Consuming ACTION_DOWN is what makes later ACTION_MOVE events arrive. Up and cancel
            // fall through to super.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
