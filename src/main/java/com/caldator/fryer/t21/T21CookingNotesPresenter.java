/*
 * Requests one page of cooking records for the current device through the model and turns the JSON
 * string reply into a T21CookRecordsBean for the view. Both callbacks check that a view is still
 * attached, and a failure reaches the view as a single message string.
 */
package com.caldator.fryer.t21;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.model.T31CookingNotesModel;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class T21CookingNotesPresenter extends BasePresenter<T31CookingNotesModel, T21CookingNotesView> {
    public T21CookingNotesPresenter(Context context) {
        super(context);
    }

    @Override
    public T31CookingNotesModel initModel() {
        return new T31CookingNotesModel(mContext);
    }

    public void getCookingRecord(int offset, int limit){
        // The query names the device, data point 109, the paging window and the user.
        Map<String,Object> args = new HashMap<>(5);
        args.put("devId",CheckDevice.DEVICE_ID);
        args.put("dpIds","109");
        args.put("offset",offset);
        args.put("limit",limit);
        args.put("userId",CheckDevice.USER_ID);
        LogUtils.d("getCookingRecord " + JSON.toJSONString(args));
        mModel.getCookingRecord(args, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String dps) {
                LogUtils.d("latest= " + dps);
                // Once the view is detached, the reply is dropped.
                if (mView != null) {
                    // An empty body or a reply without the records field gives an empty list.
                    T21CookRecordsBean cookRecordsBean = JSON.parseObject(dps, T21CookRecordsBean.class);
                    if (cookRecordsBean == null) {
                        cookRecordsBean = new T21CookRecordsBean();
                    }
                    if (cookRecordsBean.getDps() == null) {
                        cookRecordsBean.setDps(new ArrayList<>());
                    }
                    LogUtils.d("getCookingRecord = " + cookRecordsBean.getDps());
                    mView.getRecordSuccess(cookRecordsBean);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView != null) {
                    LogUtils.d("getCookingRecord = " + error + "(" + errorCode + ")");
                    // The message is formatted as "error(code)", and the activity shows it in a
                    // toast as it is.
                    mView.getRecordFailed(error + "(" + errorCode + ")");
                }
            }
        });
    }
}
