/*
 * Loads the device's cooking records page by page and pushes data-point maps to the device, both
 * through callbacks that report back to the cooking notes view. getCookingRecord builds its query
 * from the shared device and user ids in CheckDevice and turns the JSON reply into a
 * CookRecordsBean. publishDps serializes a map and sends it to the device. The loader that
 * publishDps shows is cleared on error, and otherwise only through hideLoading.
 */
package com.caldator.fryer.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.bean.CookRecordsBean;
import com.caldator.fryer.model.T31CookingNotesModel;
import com.caldator.fryer.view.T31CookingNotesView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class T31CookingNotesPresenter extends BasePresenter<T31CookingNotesModel, T31CookingNotesView> {
    public T31CookingNotesPresenter(Context context) {
        super(context);
    }

    @Override
    public T31CookingNotesModel initModel() {
        return new T31CookingNotesModel(mContext);
    }


    public void getCookingRecord(int offset,int limit){
        // Sized for the five query entries put below; offset and limit page through the records,
        // so offset 20 with limit 10 asks for the third page of ten.
        Map<String, Object> mParams = new HashMap<>(5);
        mParams.put("devId", CheckDevice.DEVICE_ID);
        mParams.put("dpIds", "102");
        mParams.put("offset", offset);
        mParams.put("limit", limit);
        mParams.put("userId", CheckDevice.USER_ID);
        LogUtils.d("getCookingRecord "+JSON.toJSONString(mParams));
        mModel.getCookingRecord(mParams, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("latest= "+result);
                if (mView!=null){
                    // Parsing happens only while a view is attached. An empty body or a reply
                    // without the records field gives an empty list.
                    CookRecordsBean cookRecordsBean = JSON.parseObject(result, CookRecordsBean.class);
                    if (cookRecordsBean == null) {
                        cookRecordsBean = new CookRecordsBean();
                    }
                    if (cookRecordsBean.getDps() == null) {
                        cookRecordsBean.setDps(new ArrayList<>());
                    }
                    LogUtils.d("getCookingRecord = "+cookRecordsBean.getDps().toString());
                    mView.getRecordSuccess(cookRecordsBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

                if (mView!=null){
                    LogUtils.d("getCookingRecord = "+errorMessage+"("+errorCode+")");
                    mView.getRecordFailed(errorMessage+"("+errorCode+")");
                }
            }
        });
    }
    /**
     * Returns silently when no device is given, before the loader appears. Otherwise the whole map
     * is sent as one JSON string, so a map holding key "1" with value true goes out as {"1":true}.
     */
    public void publishDps(ITuyaDevice mDevice, Map<String,Object> dpsMap){
        if (mDevice == null){
            return;
        }
        mView.showTransLoadingView();
        String jsonString = JSON.toJSONString(dpsMap);
        LogUtils.d("dpsMap = publishDps = "+jsonString);
        mDevice.publishDps(jsonString, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView!=null){
                    mView.hideTransLoadingView();
                    LogUtils.d("onError = "+code);
                }
            }

            // Success only logs and leaves the loader shown; the view clears it by calling
            // hideLoading.
            @Override
            public void onSuccess() {
                if (mView!=null){
                    LogUtils.d("onSuccess");

                }
            }
        });
    }

    /**
     * Null-safe way for the view to dismiss the loader that publishDps left up.
     */
    public void hideLoading(){
        if (mView!=null){
            mView.hideTransLoadingView();
        }
    }


}
