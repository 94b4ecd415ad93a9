// Stand-in for the Tuya cloud SDK (not served): Bluetooth pairing.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IBleActivatorListener;
import com.tuya.smart.sdk.bean.BleActivatorBean;

public interface ITuyaBleActivator {
    void startActivator(BleActivatorBean bean, IBleActivatorListener listener);
}
