// Stand-in for the Tuya cloud SDK (not served): Bluetooth + Wi-Fi pairing.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

public interface ITuyaMultiModeActivator {
    void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);
}
