// Stand-in for the Tuya cloud SDK (not served): result of Bluetooth pairing of a single device.
package com.tuya.smart.android.ble.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaBleConfigListener {
    void onSuccess(DeviceBean deviceBean);

    void onFail(String errorCode, String errorMsg, Object handle);
}
