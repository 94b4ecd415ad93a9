/*
 * Sends one named cloud API request through the Tuya home SDK's shared request instance and hands
 * the reply, typed as String, straight to the caller's callback.
 */
package com.caldator.fryer.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.Map;

/**
 * Reads the fryer's cooking records from the cloud's log of its data points.
 */
public class T31CookingNotesModel extends FryerModel {

    public T31CookingNotesModel(Context context) {
        super(context);
    }

    /**
     * The caller's map goes out unchanged, and success or failure arrive only through the
     * callback.
     */
    public void getCookingRecord(Map<String, Object> params, ITuyaDataCallback<String> callback) {
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log", "1.0", params, String.class, callback);
    }
}
