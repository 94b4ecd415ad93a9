// Stand-in for the Tuya cloud SDK (not served): receives each device a Bluetooth scan finds.
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse {
    void onResult(ScanDeviceBean bean);
}
