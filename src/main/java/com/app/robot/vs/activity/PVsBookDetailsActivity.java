/*
 * Book details variant that, after a recipe is collected, chains three calls: fetch the share
 * link, then the sharing configuration, then show PVsSharePopWindow. The isCollection flag decides
 * whether a link result continues this chain or goes to the parent's handling, and url keeps the
 * link for sharing.
 */
package com.app.robot.vs.activity;

import com.app.robot.R;
import com.app.robot.vs.popup.PVsSharePopWindow;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.bean.VsShareThirdBean;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.utils.ShareUtil;

public class PVsBookDetailsActivity extends VsBookDetailsActivity {

    private boolean isCollection;
    private String url;

    @Override
    public void collectedCookbookSuccess() {
        super.collectedCookbookSuccess();
        // Without internetBean, collecting does nothing beyond the parent's handling.
        if (internetBean != null) {
            isCollection = true;
            mPresenter.getCookbookShareLink(internetBean.getId());
        }
    }

    @Override
    public void getUrlSuccess(String url) {
        // url is stored on every result so onThird can share it later.
        this.url = url;
        if (isCollection) {
            // The flag is consumed here so that later link results go back to the parent.
            isCollection = false;
            mPresenter.getSharingConfiguration("1");
        } else {
            super.getUrlSuccess(url);
        }
    }

    @Override
    public void getShareThirdSuccess(VsShareThirdBean data) {
        // A null configuration shows no popup.
        if (data == null) {
            return;
        }
        PVsSharePopWindow popWindow = new PVsSharePopWindow(this, getString(R.string.lib_vertical_social_a_02_04), data);
        popWindow.setPopClickListener(new PVsSharePopWindow.OnPopClickListener() {
            @Override
            public void onCommunity() {
            }

            @Override
            public void onFacebook(String data) {
                VsUtils.startSkip(PVsBookDetailsActivity.this, data);
            }

            @Override
            public void onThird() {
                // The stored link is shared as plain text with an empty second argument.
                ShareUtil.shareText(PVsBookDetailsActivity.this, url, "");
            }
        });
        popWindow.show(tag_back_view);
    }

}
