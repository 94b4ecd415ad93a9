/*
 * Opens the URL passed in the "home_banner_url" extra inside a MyWebView. When no URL is given, it
 * shows the no_message_ll placeholder instead. All of the work happens in initView, and initData
 * is empty.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.js.MyWebView;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

public class WebViewActivity extends BaseActivity {

    @Override
    public int onBindToolbarLayout() {
        // Unlike the other activities here, this one supplies a toolbar layout.
        return R.layout.common_toolbar_leftbtn;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        Titlebar titlebar = findViewById(R.id.toolbar_root);
        if (titlebar != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    titlebar.getLayoutParams();
            if (params != null) {
                params.topMargin = getStatusBarHeight();
            }
        }
        titlebar.setLeftTitleClickListener(v -> finish());

        MyWebView web_view = findViewById(R.id.web_view);
        LinearLayout no_message_ll = findViewById(R.id.no_message_ll);

        String url = getIntent().getStringExtra("home_banner_url");
        LogUtils.d(url);
        // Both a null and an empty string lead to the placeholder, and the web view is left
        // unloaded.
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        } else {
            no_message_ll.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {

    }

    /**
     * url may be null, in which case the opened screen shows the placeholder.
     */
    public static void skip(Context context, String url) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(WebViewActivity.class));
        intent.putExtra("home_banner_url", url);
        context.startActivity(intent);
    }
}
