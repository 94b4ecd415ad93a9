// Stand-in for the Tuya cloud SDK (not served): the SDK's preferences of the signed-in user.
package com.tuya.smart.android.base.utils;

import com.blankj.utilcode.util.SPUtils;

public class PreferencesUtil {
    private static SPUtils prefs() {
        return SPUtils.getInstance("tuya_user_prefs");
    }

    public static void set(String key, String value) {
        prefs().put(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }
}
