/*
 * Shows one FAQ entry as HTML in a WebView. skip passes either a ready FqaListBean or a lookup
 * key. When the key is empty, initData renders the bean directly; otherwise the presenter fetches
 * the entry and getFqaDetailSuccess renders it. Both paths take the first element of the content
 * and name lists as the body and the title. After each page load the WebView client injects a
 * script that shrinks images to fit.
 */
package com.ps.app.main.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bind.FqaListBean;
import com.ps.app.main.lib.model.FqaDetailModel;
import com.ps.app.main.lib.presenter.FqaDetailPresenter;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.FqaDetailView;
import com.ps.app.main.lib.view.Titlebar;

public class FqaDetailActivity extends BaseMvpActivity<FqaDetailModel, FqaDetailView, FqaDetailPresenter> implements FqaDetailView {

    private Titlebar title_bar;
    private WebView fqa_web_view;

    @Override
    public FqaDetailPresenter initPresenter() {
        return new FqaDetailPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_fqa_detail;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener(v -> finish());
        fqa_web_view = findViewById(R.id.fqa_web_view);
        initWebViewClient();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String fqaDetailKey = intent.getStringExtra("fqa_detail_key");
        FqaListBean fqaBean = (FqaListBean) intent.getSerializableExtra("fqa_list_bean");
        // A null or empty key selects the bean path. The bean is then required and must hold at
        // least one content entry and one name entry, since index 0 is read from each.
        // FqaListActivity always launches this way, passing a null key.
        if (TextUtils.isEmpty(fqaDetailKey)) {
            loadWebView(fqaBean.getContentI18ns().get(0).getContent());
            title_bar.setTitle(fqaBean.getNameI18ns().get(0).getContent());
        } else {
            mPresenter.getFqaDetail(fqaDetailKey);
        }
    }

    private void loadWebView(String html) {
        // The HTML is loaded as data with a null base URL and UTF-8 encoding, so the body itself
        // needs no network fetch.
        fqa_web_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Colour 0 is fully transparent, so the layout behind the WebView shows through.
        fqa_web_view.setBackgroundColor(0);
    }

    private void initWebViewClient() {
        WebSettings webSettings = fqa_web_view.getSettings();
        // JavaScript must be on because imgReset does its resizing through a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        fqa_web_view.setWebViewClient(new MyWebViewClient());
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        /**
         * Loading the URL here and returning true keeps every followed link inside this WebView
         * instead of handing it off to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);//强制在当前WebView中加载url
            return true;
        }
    }

    /**
     * 重置img大小
     */
    private void imgReset() {
        // Gives every img element max-width 100% and auto height. Wide images shrink to the view
        // width and keep their aspect ratio.
        fqa_web_view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    public static void skip(Context context, FqaListBean fqaListBean, String fqaDetailKey) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(FqaDetailActivity.class));
        intent.putExtra("fqa_list_bean", fqaListBean);
        intent.putExtra("fqa_detail_key", fqaDetailKey);
        context.startActivity(intent);
    }

    @Override
    public void getFqaDetailSuccess(FqaListBean fqaListBean) {
        // A missing bean or content list is ignored without feedback. The name list is not
        // checked, so it must have an entry whenever content does.
        if (fqaListBean == null || fqaListBean.getContentI18ns() == null) {
            return;
        }
        loadWebView(fqaListBean.getContentI18ns().get(0).getContent());
        title_bar.setTitle(fqaListBean.getNameI18ns().get(0).getContent());
    }

    @Override
    public void getFqaDetailFailed(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }
}
