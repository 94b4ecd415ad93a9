// Stand-in for the Tuya cloud SDK (not served): Bluetooth pairing, links and firmware upgrades (TuyaHomeSdk.getBleManager()).
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;

import java.util.List;
import java.util.Map;

public interface ITuyaBleManager {
    void startBleConfig(long homeId, String uuid, Map<String, Object> params, ITuyaBleConfigListener listener);

    void stopBleConfig(String uuid);

    void connectBleDevice(List<BleConnectBuilder> builders);

    void disconnectBleDevice(List<BleConnectBuilder> builders);

    boolean isBleLocalOnline(String devId);

    void startBleOta(String uuid, int type, String version, String binPackagePath, OnBleUpgradeListener listener);
}
