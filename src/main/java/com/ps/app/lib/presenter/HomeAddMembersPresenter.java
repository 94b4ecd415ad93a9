/*
 * Adds a home member through the model and reports the resulting MemberBean or the error to the
 * view, dropping the result if the view has detached. addTempError is a separate public method
 * that records a failure under the "share" log type; addMember does not call it.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.ps.app.lib.model.HomeAddMembersModel;
import com.ps.app.lib.view.HomeAddMembersView;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class HomeAddMembersPresenter extends BasePresenter<HomeAddMembersModel, HomeAddMembersView> {
    public HomeAddMembersPresenter(Context context) {
        super(context);
    }

    @Override
    public HomeAddMembersModel initModel() {
        return new HomeAddMembersModel(mContext);
    }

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
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) {
                    return;
                }
                mView.addMendersFailed(errorCode, errorMessage);
            }
        });
    }

    public void addTempError(String code, String error, String input) {
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode(code);
        logsBean.setMsg(error);
        logsBean.setInput(input);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        // No full ErrorTipsBean is built here; the type "share", an empty second argument and the
        // log entry go to ErrorTipsUtils. Then addErrorToSp and uploadErrorList run in that order,
        // whereas ForgetPasswordPresenter calls only addTempError.
        ErrorTipsUtils.addTempError("share", "", logsBean);
        ErrorTipsUtils.addErrorToSp();
        ErrorTipsUtils.uploadErrorList();
    }
}
