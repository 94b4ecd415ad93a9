/*
 * Fetches one page of cleaning history for the device in CheckDevice.DEVICE_ID through the SDK's
 * generic named-API request and passes it to the view. The response is parsed into
 * Sweeper830ClearRecordBean. The view receives either getCleanHistorySuccess with that bean or
 * getCleanHistoryFailed with the error message.
 */
package com.caldator.rg.sweeper.sweeper830.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.sweeper830.bean.Sweeper830ClearRecordBean;
import com.caldator.rg.sweeper.sweeper830.model.D5ClearRecordModel;
import com.caldator.rg.sweeper.sweeper830.view.D5ClearRecordView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.Map;

public class Sweeper830ClearRecordPresenter extends BasePresenter<D5ClearRecordModel, D5ClearRecordView> {
    public Sweeper830ClearRecordPresenter(Context context) {
        super(context);
    }

    @Override
    public D5ClearRecordModel initModel() {
        return new D5ClearRecordModel(mContext);
    }


    /**
     * 获取清扫历史记录
     */
    public void getCleanHistory(int offset, int limit) {
        // Paging is left to the caller: offset and limit go into the request unchanged. The data
        // point filter is sent as the string "[40]" rather than as a list.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("devId", CheckDevice.DEVICE_ID);
        requestMap.put("dpIds", "[40]");
        requestMap.put("offset", offset);
        requestMap.put("limit", limit);//查询数量
        requestMap.put("userId", "0");
        TuyaHomeSdk.getRequestInstance().requestWithApiName("m.smart.scale.history.get.list", "1.0", requestMap, Sweeper830ClearRecordBean.class, new ITuyaDataCallback<Sweeper830ClearRecordBean>() {
            @Override
            public void onSuccess(Sweeper830ClearRecordBean result) {
                LogUtils.d("查询清扫记录成功  latest = {}", JSON.toJSONString(result));
                if (mView != null) {
                    mView.getCleanHistorySuccess(result);
                }
            }


            @Override
            public void onError(String errorCode, String error) {
                if (mView != null) {
                    // The error code is ignored and the message gets a fixed suffix, so "fail"
                    // becomes "fail(10000)".
                    String errorString = error + "(" + 10000 + ")";
                    mView.getCleanHistoryFailed(errorString);
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
