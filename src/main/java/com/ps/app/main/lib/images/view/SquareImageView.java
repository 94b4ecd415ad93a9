/*
 * An image view that always lays itself out as a square, because the width constraint is used for
 * both dimensions; the three constructors only pass their arguments to the parent.
 */
package com.ps.app.main.lib.images.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measures the height with the width spec so the view stays square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 200px EXACTLY width spec produces a 200px height as well, whatever height
        // the layout requested.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
