/*
 * Step three of binding requests an activation token for a home through BindStep3Model and
 * forwards the token or the failure to the view. It also records step-3 errors in the temporary
 * error list, stored under "bind" and the device name saved in preferences.
 */
package com.caldator.bind.presenter;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.bind.model.BindStep3Model;
import com.caldator.bind.view.BindStep3View;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

public class BindStep3Presenter  extends BasePresenter<BindStep3Model, BindStep3View> {

    public BindStep3Presenter(Context mContext) {
        super(mContext);
    }

    @Override
    public BindStep3Model initModel() {
        return new BindStep3Model(mContext);
    }

    /**
     * Both callbacks use mView without a null check, so the view must still be attached when the
     * token result arrives.
     */
    public void getToken(long homeId){
        mModel.getToken(homeId,new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                mView.onTokenSuccess(token);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.onTokenFailure(code,msg);
            }
        });
    }

    /**
     * Builds a log entry marked as step 3, timestamped with the current epoch milliseconds as a
     * string. Unlike the step-5 version, it only adds the entry to the temporary list; it does not
     * persist or upload it.
     */
    public void addTempError(String code, String msg, String input) {
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode(code);
        logsBean.setMsg(msg);
        logsBean.setInput(input);
        logsBean.setSetp(3);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ErrorTipsUtils.addTempError("bind", SPStaticUtils.getString("bind_device_name"),logsBean);
    }


}
