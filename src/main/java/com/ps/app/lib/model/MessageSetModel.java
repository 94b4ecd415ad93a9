/*
 * Reads and sets whether pushes of a given PushType are enabled through the Tuya push instance.
 * The resulting Boolean arrives on the callback.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushType;

public class MessageSetModel extends ApiModel {
    public MessageSetModel(Context context) {
        super(context);
    }

    public void setPushStatusByType(PushType pushType, boolean offOn, ITuyaDataCallback<Boolean> callback) {
        // offOn is passed as the new enabled state for pushType.
        TuyaHomeSdk.getPushInstance().setPushStatusByType(pushType, offOn, callback);
    }

    public void getPushStatusByType(PushType pushType, ITuyaDataCallback<Boolean> callback) {
        TuyaHomeSdk.getPushInstance().getPushStatusByType(pushType, callback);
    }
}
