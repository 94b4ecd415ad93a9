/*
 * Thin wrapper over the Tuya device share API for listing, and revoking, the users a device is
 * shared with. Results arrive only through the SDK callbacks that are passed in.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class AdminShareModel extends BaseModel{

    public AdminShareModel(Context context) {
        super(context);
    }

    /**
     * A null URL makes the BaseModel constructor skip Retrofit setup, so commonService stays null
     * in this model.
     */
    @Override
    public String getBaseUrl() {
        return null;
    }

    public void getShareUser(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callBack){
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, callBack);
    }

    /**
     * devId and id are passed unchanged to disableDevShare.
     */
    public void removeShare(String devId,long id,IResultCallback callBack){
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId,id,callBack);
    }
}
