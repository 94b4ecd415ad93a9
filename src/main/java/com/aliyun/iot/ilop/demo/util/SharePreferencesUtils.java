/*
 * Reads and writes int and boolean settings in the private preferences file "ld_sdk", reached
 * through the MyApplication singleton on every call.
 */
package com.aliyun.iot.ilop.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrerix.control.base.MyApplication;

/**
 * The panel SDK's settings (units, per-device tips), kept in one preferences file.
 */
public class SharePreferencesUtils {
    /**
     * Units setting: 0 metric, 1 imperial.
     */
    public static final String UNITS_TYPE = "units_type";

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("ld_sdk", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // following getInt already sees the new value.
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A key never written reads as false.
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
