// Stand-in for the Tuya cloud SDK (not served): the theme helper of the SDK's UI kit.
package com.tuya.smart.theme;

import android.graphics.Color;

public final class TyTheme {
    public static final TyTheme INSTANCE = new TyTheme();

    private TyTheme() {
    }

    /** A colour is dark when its luminance is below the middle. */
    public boolean isDarkColor(int color) {
        return Color.luminance(color) < 0.5f;
    }
}
