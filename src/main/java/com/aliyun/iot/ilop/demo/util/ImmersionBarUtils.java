/*
 * Makes an activity's status bar transparent with dark icons, and releases the ImmersionBar state
 * held for an activity.
 */
package com.aliyun.iot.ilop.demo.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Draws the SDK's screens under a transparent status bar with dark icons.
 */
public class ImmersionBarUtils {

    public static void setImmersionBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The light-status-bar flag gives dark icons; setting it this way replaces any other
        // system UI flags on the decor view.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void destroyImmersion(Activity activity) {
        ImmersionBar.with(activity).destroy();
    }
}
