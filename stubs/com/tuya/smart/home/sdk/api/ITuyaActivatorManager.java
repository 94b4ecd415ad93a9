// Stand-in for the Tuya cloud SDK (not served): pairing tokens and Wi-Fi activators.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface ITuyaActivatorManager {
    void getActivatorToken(long homeId, ITuyaActivatorGetToken callback);

    ITuyaActivator newActivator(ActivatorBuilder builder);

    void getActivatorDeviceInfo(String productId, String uuid, String mac, ITuyaDataCallback<ConfigProductInfoBean> callback);
}
