/*
 * Shows agreement text or "about" content in a WebView, picked by the "agreement_type" int extra
 * that skip sets. initData sets the title and asks the presenter for the content. The presenter
 * then calls back one of the four view methods: success paths load HTML or a URL, and failure
 * paths show the message as a toast. After each page finishes loading, a script is injected that
 * scales images to the view width, and links are loaded in this same WebView.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.bean.BrandBean;
import com.ps.app.lib.model.UserAgreementModel;
import com.ps.app.lib.presenter.UserAgreementPresenter;
import com.ps.app.lib.view.UserAgreementView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

public class UserAgreementActivity extends BaseMvpActivity<UserAgreementModel, UserAgreementView, UserAgreementPresenter> implements UserAgreementView {
    private WebView view;
    private Titlebar mTitlebar;

    @Override
    public UserAgreementPresenter initPresenter() {
        return new UserAgreementPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        mTitlebar = findViewById(R.id.toolbar_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                mTitlebar.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        view = findViewById(R.id.web_view);
        view.setBackgroundColor(getResources().getColor(R.color.lib_main_title_background_color));
        mTitlebar.setLeftTitleClickListener(v -> finish());
        initWebViewClient();
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initData() {
        // Defaults to 2 when the extra is absent. A value outside 2 to 4 matches no case, so the
        // title stays unset and nothing is requested or loaded.
        int type = getIntent().getIntExtra("agreement_type", 2);
        // 2: service agreement, 3: privacy agreement, 4: about
        switch (type) {
            case 2:
                mTitlebar.setTitle(getString(R.string.app_e_00_04));
                // Cases 2 and 3 differ only in title and both pass the type straight to the
                // presenter.
                mPresenter.getAgreement(type);
                break;
            case 3:
                mTitlebar.setTitle(getString(R.string.app_e_00_05));
                mPresenter.getAgreement(type);
                break;
            case 4:
                mTitlebar.setTitle(getString(R.string.app_e_00_90));
                mPresenter.getAboutData();
                break;
        }
    }

    private void initWebViewClient() {
        WebSettings mWebSettings = view.getSettings();
        // JavaScript must be on for the javascript: URL in imgReset to run.
        mWebSettings.setJavaScriptEnabled(true);
        view.setWebViewClient(new MyWebViewClient());
    }

    private void imgReset() {
        // Runs an inline script on the loaded page that gives every img a max-width of 100% and an
        // automatic height. Wide images therefore shrink to the view width and keep their aspect
        // ratio.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * The type follows the values handled in initData.
     */
    public static void skip(Context context, int type) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(UserAgreementActivity.class));
        intent.putExtra("agreement_type", type);
        context.startActivity(intent);
    }

    @Override
    public void getAgreementSuccess(String data) {
        // The presenter's string is rendered as UTF-8 HTML with no base URL.
        view.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public void getAgreementFailed(int code, String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public void getAboutSuccess(BrandBean data) {
        // Null data is ignored, leaving the view blank. An empty or null URL renders the
        // description as HTML, and any other URL is loaded directly; for example, url "" shows the
        // description.
        if (data != null) {
            String url = data.getUrl();
            if (TextUtils.isEmpty(url)) {
                view.loadDataWithBaseURL(null, data.getDescription(), "text/html", "utf-8", null);
            } else {
                view.loadUrl(url);
            }
        }
    }

    @Override
    public void getAboutFailed(int code, String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    /**
     * Declared as an inner, non-static class so that onPageFinished can call the activity's
     * imgReset.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //URL地址加载完毕后，去设置图片自适应屏幕宽度
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //当WebView加载URL时，覆盖当前WebView加载URL，返回true表示打断默认浏览器打开地址。
            view.loadUrl(url);
            return true;
        }
    }
}
