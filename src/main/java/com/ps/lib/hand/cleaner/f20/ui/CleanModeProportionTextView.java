/*
 * Shows each animated value with a percent sign, so after setProgress(37) the text climbs from
 * "0%" to "37%".
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.util.AttributeSet;

public class CleanModeProportionTextView extends AnimationTextView {

    public CleanModeProportionTextView(Context context) {
        this(context, null);
    }

    public CleanModeProportionTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onAnimationUpdate(int i) {
        setText(String.valueOf(i).concat("%"));
    }
}
