/*
 * Gives a LinearLayout a rounded background that switches colour with the selected state. It uses
 * the H8 theme colour when selected and otherwise a default colour that subclasses can replace
 * through getDefaultColor.
 */
package com.ps.lib_humidifier.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ps.lib_humidifier.R;

public class H8BtnLinearLayout extends LinearLayout {
    public H8BtnLinearLayout(Context context) {
        this(context, null);
    }

    public H8BtnLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Read once here, so a later theme colour change does not reach an existing view.
        int h8ThemeColor = H8Config.getH8ThemeColor();

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(h8ThemeColor);
        gradientDrawable.setCornerRadius(100);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(getDefaultColor());
        gradientDrawable2.setCornerRadius(100);

        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
        // The empty state set matches any state, so it is added last; added first, it would shadow
        // the selected entry.
        stateListDrawable.addState(new int[]{}, gradientDrawable2);

        setBackground(stateListDrawable);
    }

    /**
     * Called from the constructor, so an override must not depend on its own subclass fields.
     */
    protected int getDefaultColor() {
        return getResources().getColor(R.color.lib_humidifier_text_shape_color_1);
    }
}
