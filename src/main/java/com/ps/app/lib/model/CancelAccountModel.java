/*
 * Cancels the user's account on the Tuya side through the SDK user instance. The outcome comes
 * back only through the IResultCallback.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class CancelAccountModel extends ApiModel {
    public CancelAccountModel(Context context) {
        super(context);
    }

    public void tuYaCancelAccount(IResultCallback callback) {
        TuyaHomeSdk.getUserInstance().cancelAccount(callback);
    }

}
