/*
 * Fills its layout's WebView from two intent extras. The title replaces the bar's title only when
 * present, and a page loads only when a url is given; without one the view stays blank.
 */
package com.aliyun.iot.ilop.demo.module.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.BaseActivity;

/**
 * Shows a web page: the "url" extra, under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        addContentLayout(R.layout.activity_ld_web);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitleText(title);
        }
        WebView webView = findViewById(R.id.ld_web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
