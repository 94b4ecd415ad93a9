/*
 * Requests a Tuya activator token for a home, and the token or error goes to the given listener
 * and is not returned. getBaseUrl returns null, and this model makes no Retrofit calls.
 */
package com.caldator.bind.model;

import android.content.Context;

import com.ps.app.main.lib.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

public class BindStep3Model extends BaseModel {

    public BindStep3Model(Context mContext) {
        super(mContext);
    }

    public void getToken(long homeId,

                         ITuyaActivatorGetToken getActivatorTokenListener) {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, getActivatorTokenListener);
    }

    @Override
    public String getBaseUrl() {
        return null;
    }
}
