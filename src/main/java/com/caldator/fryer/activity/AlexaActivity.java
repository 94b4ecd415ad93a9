/*
 * Opens WebActivity on the IntelligentVoice H5 route, passing deviceType 1.
 */
package com.caldator.fryer.activity;

import android.app.Activity;

import com.ps.app.main.lib.activity.WebActivity;

public class AlexaActivity {

    public static void skip(Activity activity) {

        WebActivity.skip(activity, "/h5/#/IntelligentVoice?deviceType=1");

    }

}
