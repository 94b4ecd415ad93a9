/*
 * Closes the SDK's screens by finishing every activity that AppManager tracks.
 */
package com.aliyun.iot.ilop.demo.util;

import android.content.Context;

import com.zalrerix.control.base.AppManager;

/**
 * Leaves the panel SDK when the session ends: its screens close and the host app, which owns the
 * sign-in, is back in front.
 */
public class Logout {

    public static void exit2Login(Context context, boolean showTip) {
        AppManager.getInstance().finishAllActivity();
    }
}
