// Stand-in for the Tuya cloud SDK (not served): Bluetooth scanning.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

public interface ITuyaBleOperator {
    void startLeScan(int timeoutMs, ScanType type, TyBleScanResponse response);

    void stopLeScan();
}
