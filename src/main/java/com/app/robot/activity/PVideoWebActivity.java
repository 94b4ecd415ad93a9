/*
 * Reuses WebViewActivity for one video page. skip stores the link under home_banner_url and the
 * name under video_name. initView lets the parent build the screen, then sets the toolbar title to
 * that name.
 */
package com.app.robot.activity;

import android.app.Activity;
import android.content.Intent;

import com.ps.app.lib.R;
import com.ps.app.lib.activity.WebViewActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

/**
 * Plays one home-tab video page, titled with the video's name.
 */
public class PVideoWebActivity extends WebViewActivity {

    @Override
    public void initView() {
        // super.initView runs first, so the title set below is the last one written to the
        // toolbar.
        super.initView();
        Titlebar titlebar = findViewById(R.id.toolbar_root);
        titlebar.setTitle(getIntent().getStringExtra("video_name"));
    }

    public static void skip(Activity activity, String url, String name) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(PVideoWebActivity.class));
        intent.putExtra("home_banner_url", url);
        intent.putExtra("video_name", name);
        activity.startActivity(intent);
    }
}
