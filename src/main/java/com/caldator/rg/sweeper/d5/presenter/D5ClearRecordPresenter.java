/*
 * Fetches one page of cleaning history for CheckDevice.DEVICE_ID through Tuya's generic API
 * request, and sends it to the view. The request names the API "m.smart.scale.history.get.list",
 * version "1.0", and has the SDK parse the response into D5ClearRecordBean. Successful results are
 * logged as JSON and passed on. On failure, the view gets the error message with "(10000)" added
 * and its loading view is hidden.
 */
package com.caldator.rg.sweeper.d5.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.d5.bean.D5ClearRecordBean;
import com.caldator.rg.sweeper.d5.model.D5ClearRecordModel;
import com.caldator.rg.sweeper.d5.view.D5ClearRecordView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.Map;

public class D5ClearRecordPresenter extends BasePresenter<D5ClearRecordModel, D5ClearRecordView> {

    public D5ClearRecordPresenter(Context context) {
        super(context);
    }

    @Override
    public D5ClearRecordModel initModel() {
        return new D5ClearRecordModel(mContext);
    }

    /**
     * offset and limit are sent unchanged, so the caller pages through the history by moving
     * offset forward by limit, for example 0, 20, 40 with a limit of 20.
     */
    public void getCleanHistory(int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", CheckDevice.DEVICE_ID);
        // dpIds is sent as a one-element JSON array string, not as a list object.
        params.put("dpIds", "[40]");
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("userId", "0");

        TuyaHomeSdk.getRequestInstance()
                .requestWithApiName("m.smart.scale.history.get.list", "1.0", params, D5ClearRecordBean.class, new ITuyaDataCallback<D5ClearRecordBean>() {
                    @Override
                    public void onSuccess(D5ClearRecordBean result) {
                        // The log line serialises the whole result with fastjson; the "{}" in the
                        // text is not replaced with a value.
                        LogUtils.d("查询清扫记录成功  latest = {}",JSON.toJSONString(result));
                        if (mView !=null){
                            mView.getCleanHistorySuccess(result);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (mView !=null){
                           // For example, the message "timeout" becomes "timeout(10000)".
                           String error = errorMessage + "(10000)";
                            mView.getCleanHistoryFailed(error);
                            mView.hideTransLoadingView();
                        }
                    }
                });
    }
}
