// Stand-in for the Tuya cloud SDK (not served): firmware upgrade info of a Bluetooth mesh device.
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

import java.util.ArrayList;

public interface IRequestUpgradeInfoCallback {
    void onSuccess(ArrayList<BLEUpgradeBean> bleUpgradeBeans);

    void onError(String errorCode, String errorMessage);
}
