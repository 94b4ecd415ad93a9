/*
 * Wraps two Tuya SDK Bluetooth steps: scanning for nearby BLE devices, then looking up product
 * information for a device that was found. Results reach the caller only through the callbacks it
 * passes in.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class BluetoothFragModel extends ApiModel {
    public BluetoothFragModel(Context context) {
        super(context);
    }

    public void startScan(TyBleScanResponse callback) {
        // The scan timeout is 60000 ms, or 60 seconds, with ScanType.SINGLE.
        TuyaHomeSdk.getBleOperator().startLeScan(60000, ScanType.SINGLE, callback);
    }

    public void getProductInfo(String productKey, String pid, String uuid, ITuyaDataCallback<ConfigProductInfoBean> callback) {
        // The productKey, pid and uuid reported for a scanned device go unchanged to the activator
        // lookup.
        TuyaHomeSdk.getActivatorInstance().getActivatorDeviceInfo(productKey, pid, uuid, callback);
    }
}
