/*
 * A number text whose animation shows each intermediate value as a plain integer string, for
 * example 42 is shown as "42".
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.util.AttributeSet;

public class CleanTimeTextView extends AnimationTextView {
    public CleanTimeTextView(Context context) {
        this(context, null);
    }

    public CleanTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAnimationUpdate(int value) {
        setText(String.valueOf(value));
    }
}
