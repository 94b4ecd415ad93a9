/*
 * TextView that shifts its content to the right, so that a left compound drawable and the text are
 * centred together as one block. Only the left drawable counts in the measurement.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // center the left drawable together with the text
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: width 300, text 100, drawable 24 and padding 8 give a body of 132, free
                // space of 168 and a shift of 84. When the content fills or overflows the view,
                // nothing moves.
                float rightMove = getWidth() - bodyWidth;
                if (rightMove > 0) {
                    canvas.translate(rightMove / 2, 0);
                } else {
                    canvas.translate(0, 0);
                }

            }
        }
        super.onDraw(canvas);
    }
}
