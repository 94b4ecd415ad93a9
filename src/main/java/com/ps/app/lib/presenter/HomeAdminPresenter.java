/*
 * Handles a pending home invitation and the home list for the home-admin screen, passing results
 * to HomeAdminView. processInvitation shows the loading view and sends the accept or reject
 * through HomeAdminModel. On success it chains into queryHome(true), whose callbacks report the
 * refreshed list as the invitation result and hide the loading view. queryHome() is a separate
 * list load that shows and hides the loading view itself. Every callback returns early once the
 * view has been detached.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.model.HomeAdminModel;
import com.ps.app.lib.view.HomeAdminView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class HomeAdminPresenter extends BasePresenter<HomeAdminModel, HomeAdminView> {
    public HomeAdminPresenter(Context context) {
        super(context);
    }

    @Override
    public HomeAdminModel initModel() {
        return new HomeAdminModel(mContext);
    }

    /**
     * mView is used before the model call, so a view must be attached. The loading view stays up
     * across the follow-up queryHome(true) and is hidden only in that call's callbacks or in
     * onError here.
     */
    public void processInvitation(long homeId, boolean isAgree) {
        mView.showTransLoadingView();
        mModel.processInvitation(homeId, isAgree, new IResultCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("processInvitation--onSuccess");
                if (mView == null) {
                    return;
                }
                queryHome(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.d("processInvitation--onError= " + errorMessage);
                if (mView == null) {
                    return;
                }
                mView.processInvitationFailed(errorCode, errorMessage);
                mView.hideTransLoadingView();
            }
        });
    }

    /**
     * Shows no loading view of its own and relies on processInvitation having shown one. Both
     * outcomes are reported as invitation results, not through queryHomeSuccess or
     * queryHomeFailed.
     */
    public void queryHome(boolean isProcessInvitation) {
        mModel.queryHome(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                LogUtils.d("queryHome-isProcessInvitation-onSuccess= ");
                if (mView == null) {
                    return;
                }
                mView.processInvitationSuccess(homeBeans);
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.d("queryHome-isProcessInvitation-onError= " + errorMessage);
                if (mView == null) {
                    return;
                }
                mView.processInvitationFailed(errorCode,errorMessage);
                mView.hideTransLoadingView();
            }
        });
    }

    /**
     * Reports through queryHomeSuccess or queryHomeFailed; like processInvitation, it needs an
     * attached view when called.
     */
    public void queryHome() {
        mView.showTransLoadingView();
        mModel.queryHome(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                LogUtils.d("queryHome--onSuccess= ");
                if (mView == null) {
                    return;
                }
                mView.queryHomeSuccess(homeBeans);
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.d("queryHome--onError= " + errorMessage);
                if (mView == null) {
                    return;
                }
                mView.queryHomeFailed(errorCode, errorMessage);
                mView.hideTransLoadingView();
            }
        });
    }
}
