// Stand-in for the Tuya cloud SDK (not served): one home.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Declares far fewer methods than the SDK's ITuyaHome.
 */
public interface ITuyaHome {
    void getHomeDetail(ITuyaHomeResultCallback callback);

    void updateHome(String name, double lat, double lon, String geoName, IResultCallback callback);

    void registerHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener);

    void unRegisterHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener);
}
