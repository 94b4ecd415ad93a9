/*
 * Loads the country list with a session-free request to the TuyaHomeSdk request instance, sending
 * no parameters and asking for String.class so the callback receives the raw response text.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class SearchCountryModel extends ApiModel {
    public SearchCountryModel(Context context) {
        super(context);
    }

    public void getCountryList(ITuyaDataCallback<String> iTuyaDataCallback) {
        TuyaHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list", "3.0", null, String.class, iTuyaDataCallback);
    }
}
