/*
 * Same selected-state button background as H8BtnLinearLayout, but uses
 * lib_humidifier_text_shape_color as the unselected colour instead of text_shape_color_1.
 */
package com.ps.lib_humidifier.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.ps.lib_humidifier.R;

public class H8BtnLinearLayoutTop extends H8BtnLinearLayout {
    public H8BtnLinearLayoutTop(Context context) {
        this(context, null);
    }

    public H8BtnLinearLayoutTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getDefaultColor() {
        return getResources().getColor(R.color.lib_humidifier_text_shape_color);
    }
}
