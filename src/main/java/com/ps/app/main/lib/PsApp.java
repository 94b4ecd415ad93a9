/*
 * Static shortcuts: the app name comes from AppUtils, and the context from BaseApplication, which
 * is null before attachBaseContext runs.
 */
package com.ps.app.main.lib;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;

/**
 * 应用名称与全局 Context
 */
public class PsApp {

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    public static Application getContext() {
        return BaseApplication.getInstance();
    }
}
