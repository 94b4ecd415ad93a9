/*
 * Opens a given FAQ address in WebViewActivity. skip puts the address under the home_banner_url
 * extra, the same key PVideoWebActivity uses for its page address.
 */
package com.app.robot.activity;

import android.app.Activity;
import android.content.Intent;

import com.ps.app.lib.activity.WebViewActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

/**
 * The support FAQ page from the home tab's FAQ shortcut, in the app's web page screen.
 */
public class FaqWebActivity extends WebViewActivity {

    public static void skip(Activity activity, String url) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(FaqWebActivity.class));
        intent.putExtra("home_banner_url", url);
        activity.startActivity(intent);
    }
}
