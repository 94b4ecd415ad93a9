/*
 * Reads the stored user info and passes it to the share-code view.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.model.ShareCodeModel;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.view.ShareCodeView;
import com.ps.app.main.lib.presenter.BasePresenter;

public class ShareCodePresenter extends BasePresenter<ShareCodeModel, ShareCodeView> {
    public ShareCodePresenter(Context context) {
        super(context);
    }

    @Override
    public ShareCodeModel initModel() {
        return new ShareCodeModel(mContext);
    }

    /**
     * Runs synchronously with no loading view, and does nothing if there is no stored user info or
     * no attached view.
     */
    public void getUserInfo(){
        UserInfo userInfo = AppUtils.getUserInfo();
        if (userInfo != null && mView != null){
            mView.setUserInfo(userInfo);
        }
    }

}
