/*
 * Declares a scan-result callback plus success and failure callbacks for a product info lookup.
 * Failure carries a string code and message.
 */
package com.ps.app.lib.view;

import com.ps.app.lib.bean.BluetoothBean;
import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.android.ble.api.ScanDeviceBean;

public interface BluetoothFragView extends BaseView {

    void scanSuccess(ScanDeviceBean bean);

    void getProductInfoSuccess(BluetoothBean bean);

    void getProductInfoFailed(String code, String message);
}
