// Stand-in for the Tuya cloud SDK (not served): firmware of Bluetooth mesh devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;

public interface ITuyaBlueMesh {
    void requestUpgradeInfo(String devId, IRequestUpgradeInfoCallback callback);
}
