/*
 * Hosts a web view showing the community page inside the main activity. initView places the view
 * below the status bar, registers a JavaScript bridge and links full-screen events to the host's
 * navigation view. initData then loads the start page, and loadUrl lets callers switch pages
 * later. Resume and pause are passed on to the web view, which is torn down before the fragment is
 * destroyed.
 */
package com.app.robot.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.app.robot.R;
import com.app.robot.activity.PAppMainActivity;
import com.ps.app.lib.fragment.CommunityFragment;
import com.ps.app.main.lib.js.MyWebView;
import com.ps.app.main.lib.js.Utility;
import com.ps.app.main.lib.utils.AndroidBug5497Workaround;

public class PCommunityFragment extends CommunityFragment {
    public boolean isVisibleToUser;
    public MyWebView webView;
    private PAppMainActivity activity;

    @Override
    public void initView(View view) {
        // The cast requires the host to be PAppMainActivity; the full-screen callbacks use it to
        // hide and show the navigation view.
        activity = (PAppMainActivity) getActivity();
        AndroidBug5497Workaround.assistActivity(getActivity());
        webView = view.findViewById(R.id.home_web_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        initWebView();
    }

    @Override
    public void initData() {
        webView.loadUrl("https://bbs.vendor.example/community/#/");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void initWebView() {
        // Page scripts reach the Utility object under the name androidJsInterface.
        webView.addJavascriptInterface(new Utility(), "androidJsInterface");
        webView.setFullScreenManager(new MyWebView.FullScreenManager() {
            @Override
            public void onFullScreen() {
                activity.setNavViewVisible(false);
            }

            @Override
            public void onExitFullScreen() {
                activity.setNavViewVisible(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and scripts disabled before destroy, so no page work runs against a
        // destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
