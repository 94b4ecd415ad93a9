// Stand-in for the Tuya cloud SDK (not served): the SDK's app-wide preferences.
package com.tuyasmart.stencil.utils;

import com.blankj.utilcode.util.SPUtils;

public class PreferencesGlobalUtil {
    private static SPUtils prefs() {
        return SPUtils.getInstance("tuya_global_prefs");
    }

    public static void set(String key, String value) {
        prefs().put(key, value);
    }

    public static void set(String key, boolean value) {
        prefs().put(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void remove(String key) {
        prefs().remove(key);
    }
}
