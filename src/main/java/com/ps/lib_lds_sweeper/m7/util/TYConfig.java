/*
 * Reports the active sweeper variant by comparing CheckDevice.TAG with two fixed tags, so at most
 * one check returns true.
 */
package com.ps.lib_lds_sweeper.m7.util;

import android.text.TextUtils;

import com.ps.lib_lds_sweeper.CheckDevice;

public class TYConfig {
    public static boolean isM7Pro() {
        return TextUtils.equals("lib_lds_sweeper_u0_t1", CheckDevice.TAG);
    }

    public static boolean isM7Max() {
        return TextUtils.equals("lib_lds_sweeper_u0_t2", CheckDevice.TAG);
    }
}
