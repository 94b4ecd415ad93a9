/*
 * Places one drawable on a chosen side of a text view and clears the other three sides.
 */
package com.aliyun.iot.ilop.demo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Sets a text view's compound drawable on one side: 0 left, 1 top, 2 right, 3 bottom.
 */
public class TextViewUtils {

    public static void setTextViewDrawable(Context context, TextView textView, int drawableRes, int side) {
        Drawable d = ContextCompat.getDrawable(context, drawableRes);
        if (d != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; a freshly loaded drawable may otherwise draw nothing.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        // A side outside 0 to 3, or a missing resource, leaves all four sides empty.
        textView.setCompoundDrawables(side == 0 ? d : null, side == 1 ? d : null, side == 2 ? d : null, side == 3 ? d : null);
    }
}
