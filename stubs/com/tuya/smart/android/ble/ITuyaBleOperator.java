// Stand-in for the Tuya cloud SDK (not served): Bluetooth scanning (TuyaHomeSdk.getBleOperator()).
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

public interface ITuyaBleOperator {
    void startLeScan(int timeoutMs, ScanType scanType, TyBleScanResponse response);

    void stopLeScan();
}
