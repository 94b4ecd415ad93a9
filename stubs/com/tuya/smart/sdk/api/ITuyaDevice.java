// Stand-in for the Tuya cloud SDK (not served): control of one device.
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void registerDeviceListener(IDeviceListener listener);

    void unRegisterDeviceListener();

    void publishDps(String dps, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void onDestroy();
}
