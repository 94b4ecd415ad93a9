/*
 * Shows each animated value as a plain number, so setProgress(42) counts the text up to 42 once
 * visible.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.util.AttributeSet;

public class CleanCountTextView extends AnimationTextView {

    public CleanCountTextView(Context context) {
        this(context, null);
    }

    public CleanCountTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void onAnimationUpdate(int i) {
        setText(String.valueOf(i));
    }
}
