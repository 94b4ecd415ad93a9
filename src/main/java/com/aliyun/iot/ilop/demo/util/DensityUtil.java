/*
 * Converts dp and sp to pixels and reports screen size from the stored context's display metrics.
 * setContext must run before any other method, because metrics() reads sContext without a null
 * check.
 */
package com.aliyun.iot.ilop.demo.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp to pixels and the screen size, from the context set by MyApplication.onCreate.
 */
public class DensityUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        // The application context is kept when there is one, so a static field doesn't hold an
        // activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static DisplayMetrics metrics() {
        return sContext.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive sizes. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
