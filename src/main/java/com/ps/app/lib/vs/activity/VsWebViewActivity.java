/*
 * Opens a URL passed through skip in a MyWebView, and makes the back key step back through the
 * page history before leaving the screen.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;

import com.ps.app.lib.vs.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.js.MyWebView;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

public class VsWebViewActivity extends BaseActivity {

    private MyWebView webView;

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_web_view;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        Intent intent = getIntent();
        // The extra key must match the one skip writes.
        String url = intent.getStringExtra("vs_web_url");
        webView.loadUrl(url);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // While the web view has an earlier page, back moves to it. On the first page, back falls
        // through to the normal back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static void skip(Context context, String url) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(VsWebViewActivity.class));
        intent.putExtra("vs_web_url", url);
        context.startActivity(intent);
    }
}
