/*
 * Shows a web page after a token refresh: initData asks the presenter to refresh, and both the
 * success and failure callbacks then load the page, so a failed refresh never blocks it. The url
 * extra is required. skip resolves the target class through ActivityReplaceManager rather than
 * naming this class directly.
 */
package com.ps.app.main.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.js.MyWebView;
import com.ps.app.main.lib.js.Utility;
import com.ps.app.main.lib.model.WebModel;
import com.ps.app.main.lib.presenter.WebPresenter;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.main.lib.view.WebActivityView;

/**
 * H5 页面：先刷新用户 token（页面通过 androidJsInterface 读取），再打开地址；
 * 以 "/" 开头的地址接在当前服务器地址之后
 */
public class WebActivity extends BaseMvpActivity<WebModel, WebActivityView, WebPresenter> implements WebActivityView {

    private MyWebView mWebView;

    @Override
    public int onBindToolbarLayout() {
        return R.layout.common_toolbar_leftbtn;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public WebPresenter initPresenter() {
        return new WebPresenter(this);
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.toolbar_root);
        titlebar.setLeftTitleClickListener(v -> finish());
        mWebView = findViewById(R.id.web_view);
        // It is registered before any page loads, since loadUrl runs only after a token callback,
        // and the page reaches it under Utility.APP_GLOBAL.
        mWebView.addJavascriptInterface(new Utility(), Utility.APP_GLOBAL);
    }

    @Override
    public void initData() {
        mPresenter.initToken();
    }

    @Override
    public void getTokenSuccess() {
        loadUrl();
    }

    @Override
    public void getTokenFailed(String message) {
        // The page still loads, so it opens even when the token could not be refreshed.
        loadUrl();
    }

    private void loadUrl() {
        String url = getIntent().getStringExtra("url");
        if (url.startsWith("/")) {
            // Example: the server base always ends in a slash, so "/help" becomes the base plus
            // "help", and dropping the leading slash avoids a double slash.
            url = BaseApplication.getInstance().getUrlWithServer(SPStaticUtils.getString("server", "")) + url.substring(1);
        }
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and leaves the screen only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void skip(Context context, String url) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(WebActivity.class));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
