/*
 * Shows a shop web page inside a fragment of PAppMainActivity. initView finds the web view, sets
 * its top margin to the status bar height, and wires up a JavaScript bridge and a full-screen
 * listener; initData then loads the shop URL. When the page enters full screen, the activity's
 * navigation view is hidden, and it is shown again on exit. The web view's resume, pause and
 * teardown follow the fragment lifecycle, and each step is skipped if the web view was never set.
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

public class PShopFragment extends CommunityFragment {

    public MyWebView webView;
    private PAppMainActivity activity;

    public boolean isVisibleToUser;

    @Override
    public void initView(View view) {
        // The cast assumes this fragment is only attached to PAppMainActivity, and the full-screen
        // callbacks below rely on this reference.
        activity = (PAppMainActivity) getActivity();

        AndroidBug5497Workaround.assistActivity(getActivity());
        webView = view.findViewById(R.id.home_web_view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        initWebView();
    }

    @Override
    public void initData() {
        webView.loadUrl("https://www.shop.example");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser=isVisibleToUser;
    }

    private void initWebView() {
        // Page scripts reach the Utility object under the global name androidJsInterface.
        webView.addJavascriptInterface(new Utility(), "androidJsInterface");
        webView.setFullScreenManager(new MyWebView.FullScreenManager() {
            @Override
            public void onFullScreen() {
                //进入全屏
                activity.setNavViewVisible(false);
            }

            @Override
            public void onExitFullScreen() {
                //退出全屏
                activity.setNavViewVisible(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }


    @Override
    public void onDestroy() {
        // Teardown stops loading, disables JavaScript, clears history and detaches children before
        // destroy, and all of this runs before super.onDestroy.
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
