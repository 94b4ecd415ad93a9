// Stand-in for the Tuya cloud SDK (not served): progress of a firmware upgrade over Bluetooth.
package com.tuya.smart.android.ble.api;

public interface OnBleUpgradeListener {
    void onUpgrade(int progress);

    void onSuccess();

    void onFail(String code, String message);
}
