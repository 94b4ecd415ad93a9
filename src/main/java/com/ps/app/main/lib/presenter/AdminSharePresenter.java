/*
 * Presenter for the admin sharing screen: it asks the model which users a device is shared with
 * and removes one of them. It shows a loading view before each call and hides it in every
 * callback. Results reach the view only while mView is still set, and sharing failures can also be
 * recorded as error entries through ErrorTipsUtils.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.model.AdminShareModel;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.AdminShareView;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class AdminSharePresenter extends BasePresenter<AdminShareModel, AdminShareView> {

    public AdminSharePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public AdminShareModel initModel() {
        return new AdminShareModel(mContext);
    }

    public void getShareUser(String devId) {
        mView.showTransLoadingView();
        mModel.getShareUser(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                // The whole user list is serialized to JSON for the debug log before the view
                // receives it.
                LogUtils.d("SharedUserInfoBean = " + JSON.toJSONString(result));
                if (mView != null) {
                    mView.getShareUserSuccess(result);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.getShareUserError(code, error);
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    /**
     * On failure only the error message reaches the view; the code is dropped. The error path
     * hides the loading view before reporting, while the success path reports first.
     */
    public void removeShare(String devId, long memberId) {
        mView.showTransLoadingView();
        mModel.removeShare(devId, memberId, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.removeShareError(error);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.removeShareSuccess();
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    /**
     * Builds one log entry stamped with the current time in milliseconds and files it under the
     * "share" category with the given type. It then calls addErrorToSp and uploadErrorList in that
     * order. The parameter order here is input then type, the reverse of
     * ShareDevicePresenter.addTempError.
     */
    public void addTempError(String code, String msg, String input, String type) {
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode(code);
        logsBean.setMsg(msg);
        logsBean.setInput(input);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ErrorTipsUtils.addTempError("share",type,logsBean);
        ErrorTipsUtils.addErrorToSp();
        ErrorTipsUtils.uploadErrorList();
    }
}
