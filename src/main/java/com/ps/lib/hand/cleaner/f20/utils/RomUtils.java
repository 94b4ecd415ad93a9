/*
 * Picks the status-bar mode by checking, in order, a MIUI version code read from SystemProperties
 * by reflection, the build display string and the API level.
 */
package com.ps.lib.hand.cleaner.f20.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which way of setting light status bar icons the system supports.
 */
public class RomUtils {

    /**
     * 1 for MIUI, 2 for Flyme, 3 for stock Android 6.0 and above, 0 when none applies.
     */
    public static int getLightStatusBarAvailableRomType() {
        // Checked first, so a MIUI system on Android 6.0 or later still gives 1, not 3.
        if (isMiUIV6OrAbove()) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        return 0;
    }

    public static boolean isMiUIV7OrAbove() {
        return miuiVersion() >= 5;
    }

    private static boolean isMiUIV6OrAbove() {
        return miuiVersion() >= 4;
    }

    /**
     * The MIUI version code (4 is V6, 5 is V7), or -1 on other systems.
     */
    private static int miuiVersion() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String code = (String) get.invoke(null, "ro.miui.ui.version.code");
            // Any failure, such as a missing class, a blocked call or a code that is not a number,
            // ends in the catch and gives -1, which fails both version checks.
            return TextUtils.isEmpty(code) ? -1 : Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }
}
