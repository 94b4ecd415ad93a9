/*
 * Presenter for sharing devices with another account in a home. addShareWithHomeId stores the
 * request in fields and shares at once. queryMemberList and addMember form a second path that
 * first makes the target a home member and then shares. Every path ends by hiding the loading view
 * and passing success or an error message to the view.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.model.ShareDeviceModel;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.ShareDeviceView;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

/**
 * 设备分享
 */
public class ShareDevicePresenter extends BasePresenter<ShareDeviceModel, ShareDeviceView> {
    /**
     * homeId, countryCode, to and deviceIdList carry the current request across async callbacks,
     * and addShareWithHomeId must set them before queryMemberList, shared or addMember run.
     */
    private long homeId;
    private String devId;
    private String countryCode;
    private String to;
    private List<String> deviceIdList;

    public ShareDevicePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public ShareDeviceModel initModel() {
        return new ShareDeviceModel(mContext);
    }

    public void addShareWithHomeId(long homeId, String devId, String countryCode, String to, List<String> deviceIdList) {
        this.homeId = homeId;
        this.devId = devId;
        this.countryCode = countryCode;
        this.to = to;
        this.deviceIdList = deviceIdList;
        mView.showTransLoadingView();
        shared();
    }

    public void queryMemberList() {
        mModel.queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeanList) {
                LogUtils.d("queryMemberList");
                boolean isMember = false;
                for (MemberBean bean : memberBeanList) {
                    if (bean.getAccount().contains(to)) {
                        isMember = true;
                    }
                }
                if (isMember) {
                    shared();
                } else {
                    addMember();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.sharedSuccessFailed(error);
                }
            }
        });
    }

    public void shared() {
        LogUtils.d("shared");
        mModel.addShared(homeId, countryCode, to, deviceIdList, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.sharedSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    // A fixed code suffix is appended to the message only on this error path, not
                    // on the member-query or add-member errors.
                    error = error + "(13005)";
                    mView.sharedSuccessFailed(error);
                }
            }
        });
    }

    public void addMember() {
        LogUtils.d("addMember");
        // The new member gets to as both nickname and account, with role 0 and auto-accept. On
        // success the member list is queried again, which checks for the account once more before
        // sharing.
        MemberWrapperBean bean = new MemberWrapperBean.Builder()
                .setHomeId(homeId)
                .setNickName(to)
                .setAccount(to)
                .setCountryCode(countryCode)
                .setRole(0)
                .setAutoAccept(true).build();
        mModel.addMember(bean, new ITuyaDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                queryMemberList();
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.sharedSuccessFailed(error);
                }
            }
        });
    }

    /**
     * Only queues the entry under "share"; unlike AdminSharePresenter.addTempError it calls
     * neither addErrorToSp nor uploadErrorList. Its parameters also put type before input.
     */
    public void addTempError(String code, String msg, String type, String input) {
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode(code);
        logsBean.setMsg(msg);
        logsBean.setInput(input);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ErrorTipsUtils.addTempError("share", type, logsBean);
    }
}
