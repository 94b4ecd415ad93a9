/*
 * Shows the after-sales form in a web view. initPresenter, onBindLayout and onBindToolbarLayout
 * supply the presenter and the two layouts that BaseMvpActivity asks for. initView makes the
 * toolbar's left button close the screen and then loads the page. Other screens open it through
 * skip.
 */
package com.app.robot.activity;

import android.content.Context;
import android.content.Intent;

import com.app.robot.R;
import com.app.robot.model.AfterSaleServiceModel;
import com.app.robot.presenter.AfterSaleServicePresenter;
import com.app.robot.view.AfterSaleServiceView;
import com.ps.app.lib.OpenApp;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.js.MyWebView;
import com.ps.app.main.lib.js.Utility;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

/**
 * The after-sales request page (a web form of the app's server), from the home tab's service
 * shortcut.
 */
public class AfterSaleServiceActivity extends BaseMvpActivity<AfterSaleServiceModel, AfterSaleServiceView, AfterSaleServicePresenter> implements AfterSaleServiceView {

    @Override
    public AfterSaleServicePresenter initPresenter() {
        return new AfterSaleServicePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_after_sale_service;
    }

    @Override
    public int onBindToolbarLayout() {
        return com.ps.app.lib.R.layout.common_toolbar_leftbtn;
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(com.ps.app.lib.R.id.toolbar_root);
        titlebar.setLeftTitleClickListener(v -> finish());
        MyWebView webView = findViewById(R.id.after_sale_web_view);
        // The page can call the Utility object under the name androidJsInterface. A WebView only
        // exposes an interface from the next load on, so it must be added before loadUrl.
        webView.addJavascriptInterface(new Utility(), "androidJsInterface");
        // The address is the server base that OpenApp reports, followed by the after-sale route of
        // its H5 app, so the form follows whichever server OpenApp is set to.
        webView.loadUrl(OpenApp.getUrlWithServer() + "/h5/#/afterSale");
    }

    @Override
    public void initData() {

    }

    /**
     * Starts the class that ActivityReplaceManager returns for this one, which may be a class
     * other than AfterSaleServiceActivity.
     */
    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(AfterSaleServiceActivity.class)));
    }
}
