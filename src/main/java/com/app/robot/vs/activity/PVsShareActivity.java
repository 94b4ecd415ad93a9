/*
 * Extends the shared share screen: once the share URL arrives it enables the share button, keeps
 * the URL and asks for sharing configuration "3". When that configuration arrives, a popup offers
 * options, and its third option shares the stored URL as text.
 */
package com.app.robot.vs.activity;

import com.app.robot.R;
import com.app.robot.vs.popup.PVsSharePopWindow;
import com.ps.app.lib.vs.activity.VsShareActivity;
import com.ps.app.lib.vs.bean.VsShareThirdBean;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.utils.ShareUtil;

public class PVsShareActivity extends VsShareActivity {
    private String url;
    @Override
    public void getUrlSuccess(String mUrl) {
        title_share.setEnabled(true);
        url = mUrl;
        mPresenter.getSharingConfiguration("3");
    }

    @Override
    public void getShareThirdSuccess(VsShareThirdBean mBean) {
        if (null == mBean) return;
        PVsSharePopWindow popWindow = new PVsSharePopWindow(PVsShareActivity.this, getString(R.string.lib_vertical_social_a_14_05), mBean);
        popWindow.setPopClickListener(new PVsSharePopWindow.OnPopClickListener() {
            @Override
            public void onFacebook(String url) {
                // Opens the URL the popup passes in, not the stored share URL.
                VsUtils.startSkip(PVsShareActivity.this, url);
            }

            @Override
            public void onCommunity() {

            }

            @Override
            public void onThird() {
                ShareUtil.shareText(PVsShareActivity.this, url,"");
            }
        });
        popWindow.show(title_share);
    }
}
