/*
 * Lists the current user's Tuya homes and answers home-sharing invitations through the SDK.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public class HomeAdminModel extends ApiModel {
    public HomeAdminModel(Context context) {
        super(context);
    }

    public void queryHome(ITuyaGetHomeListCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(callback);
    }

    public void processInvitation(long id, boolean isBool, IResultCallback callback) {
        // id and the boolean go unchanged to processInvitation, where the boolean acts as the
        // accept-or-decline choice.
        TuyaHomeSdk.getMemberInstance().processInvitation(id, isBool, callback);
    }
}
