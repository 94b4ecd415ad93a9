// Stand-in for the Tuya cloud SDK (not served): push settings of the signed-in account.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushType;

public interface ITuyaPush {
    void registerDevice(String token, String pushProvider, IResultCallback callback);

    void setPushStatusByType(PushType type, boolean isOpen, ITuyaDataCallback<Boolean> callback);

    void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback);
}
