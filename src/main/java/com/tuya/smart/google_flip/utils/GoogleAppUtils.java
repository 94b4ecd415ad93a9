package com.tuya.smart.google_flip.utils;

import android.content.Context;

public class GoogleAppUtils {

    public static final String GOOGLE_HOME_PACKAGE="com.google.android.apps.chromecast.app";

    /**
     * check whether the Google Home app is installed, so app to app linking is supported
     *
     * @param context Context Reference
     * @return if support app to app ,will return true. if not ,return false;
     */
    public static boolean doesGoogleAppSupportAppToApp(Context context) {
        boolean result = false;
        try {
            // getPackageInfo throws when the package is not installed, so the catch is the usual
            // "not installed" path, not only an error case.
            result = context.getPackageManager().getPackageInfo(GOOGLE_HOME_PACKAGE, 16384) != null;
        } catch (Exception e) {
            result = false;
        }


        return result;
    }
}
