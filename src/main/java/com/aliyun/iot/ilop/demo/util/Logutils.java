/*
 * Thin wrappers over Android's Log and standard output; String.valueOf makes a null message log as
 * the text "null" instead of failing.
 */
package com.aliyun.iot.ilop.demo.util;

import android.util.Log;

/**
 * Debug logging of the panel SDK.
 */
public class Logutils {
    private static final String TAG = "LdSdk";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void sysout(String msg) {
        System.out.println(msg);
    }
}
