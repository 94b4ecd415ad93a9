/*
 * Forwards home settings requests (member list, home deletion, home detail and adding a member)
 * from the view to HomeSettingModel, and sends each asynchronous callback back to the matching
 * success or failure method on HomeSettingView. Each callback first checks mView and drops the
 * result when the view is null, so a response that arrives after the view is gone changes nothing.
 * Only delete shows a loading overlay, and both of its outcomes hide it again after reporting.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.model.HomeSettingModel;
import com.ps.app.lib.view.HomeSettingView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public class HomeSettingPresenter extends BasePresenter<HomeSettingModel, HomeSettingView> {
    public HomeSettingPresenter(Context context) {
        super(context);
    }

    @Override
    public HomeSettingModel initModel() {
        return new HomeSettingModel(mContext);
    }


    /**
     * Fetches the members of the home with this id and passes the list to the view unchanged,
     * without filtering or sorting.
     */
    public void getMemberList(long homeId) {
        mModel.getMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                if (mView == null) {
                    return;
                }
                mView.getMemberSuccess(memberBeans);
            }

            @Override
            public void onError(String code, String error) {
                if (mView == null) {
                    return;
                }
                mView.getMemberFailed(code, error);
            }
        });
    }

    public void delete(long homeId) {
        mView.showTransLoadingView();
        // The overlay shown just above is hidden in both callbacks, after the view has received
        // the result. When the view is gone, the early return also skips the hide.
        mModel.delete(homeId, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.deleteSuccess();
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(String code, String error) {
                // The failure is logged before the null check, so it is logged even when no view
                // is attached.
                LogUtils.d("onError " + code + "," + error);
                if (mView == null) {
                    return;
                }
                mView.deleteFailed(code, error);
                mView.hideTransLoadingView();
            }
        });
    }

    /**
     * Loads the HomeBean for homeId. Unlike delete, this request shows no loading overlay.
     */
    public void getHomeDetail(long homeId){
        mModel.getHomeDetail(homeId, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (mView == null) {
                    return;
                }
                mView.getHomeSuccess(bean);
            }

            @Override
            public void onError(String code, String error) {
                if (mView == null) {
                    return;
                }
                mView.getHomeFailed(code, error);
            }
        });
    }
    /**
     * Sends the member details in bean. On success the view gets the MemberBean passed to the
     * callback, not the wrapper that was sent.
     */
    public void addMember(MemberWrapperBean bean) {
        mModel.addMember(bean, new ITuyaDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                if (mView == null) {
                    return;
                }
                mView.addMendersSuccess(result);
            }

            @Override
            public void onError(String code, String error) {
                if (mView == null) {
                    return;
                }
                mView.addMendersFailed(code, error);
            }
        });
    }
}
