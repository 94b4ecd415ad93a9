// Stand-in for the Tuya cloud SDK (not served): Bluetooth pairing, links and firmware upgrades over the simulated air of TuyaBleOperator.
package com.tuya.smart.android.ble;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adding a paired device to a home is the cloud's work: the cloud stand-in hands that in with setActivation().
 */
public class TuyaBleManager implements ITuyaBleManager {
    /** Registers a device found over Bluetooth in the home and returns it, or null when the cloud refuses. */
    public interface Activation {
        DeviceBean activate(long homeId, ScanDeviceBean device, Map<String, Object> params);
    }

    private static final TuyaBleManager INSTANCE = new TuyaBleManager();
    private static final long OTA_STEP_MS = 200;

    private static Activation activation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Paired devices: devId to uuid. */
    private final Map<String, String> uuids = new HashMap<>();
    private final Set<String> connected = new HashSet<>();
    private final Map<String, Runnable> pendingConfigs = new HashMap<>();
    /** Firmware each device runs after an upgrade: "uuid/type" to version. */
    private final Map<String, String> firmware = new HashMap<>();

    public static TuyaBleManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void setActivation(Activation cloudActivation) {
        activation = cloudActivation;
    }

    /** Ties a paired device id to the uuid it advertises under. */
    public static synchronized void bind(String devId, String uuid) {
        INSTANCE.uuids.put(devId, uuid);
        TuyaBleOperator.markBound(uuid);
    }

    /** The version a Bluetooth upgrade installed on this module of the device, or null. */
    public static synchronized String getFirmwareVersion(String uuid, int type) {
        return INSTANCE.firmware.get(uuid + "/" + type);
    }

    @Override
    public void startBleConfig(long homeId, String uuid, Map<String, Object> params, ITuyaBleConfigListener listener) {
        Runnable config = new Runnable() {
            @Override
            public void run() {
                synchronized (TuyaBleManager.class) {
                    if (pendingConfigs.get(uuid) != this) {
                        return;
                    }
                    pendingConfigs.remove(uuid);
                }
                ScanDeviceBean device = TuyaBleOperator.findNearby(uuid);
                if (device == null) {
                    listener.onFail("DEVICE_NOT_FOUND", "no device in range advertises " + uuid, null);
                    return;
                }
                Activation cloud;
                synchronized (TuyaBleManager.class) {
                    cloud = activation;
                }
                DeviceBean bean = cloud == null ? null : cloud.activate(homeId, device, params);
                if (bean == null) {
                    listener.onFail("ACTIVATE_FAILED", "the cloud did not register " + uuid, null);
                    return;
                }
                bind(bean.getDevId(), uuid);
                listener.onSuccess(bean);
            }
        };
        synchronized (TuyaBleManager.class) {
            pendingConfigs.put(uuid, config);
        }
        handler.post(config);
    }

    @Override
    public void stopBleConfig(String uuid) {
        Runnable config;
        synchronized (TuyaBleManager.class) {
            config = pendingConfigs.remove(uuid);
        }
        if (config != null) {
            handler.removeCallbacks(config);
        }
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        // Each builder's scan timeout and level are ignored here: a device is linked at once and
        // only if it is in range at the moment of this call, with no later attempt, while the SDK
        // makes the Bluetooth link in the background.
        synchronized (TuyaBleManager.class) {
            for (BleConnectBuilder builder : builders) {
                String uuid = uuids.get(builder.getDevId());
                if (TuyaBleOperator.findNearby(uuid) != null) {
                    connected.add(builder.getDevId());
                }
            }
        }
    }

    @Override
    public void disconnectBleDevice(List<BleConnectBuilder> builders) {
        synchronized (TuyaBleManager.class) {
            for (BleConnectBuilder builder : builders) {
                connected.remove(builder.getDevId());
            }
        }
    }

    @Override
    public boolean isBleLocalOnline(String devId) {
        synchronized (TuyaBleManager.class) {
            return connected.contains(devId) && TuyaBleOperator.findNearby(uuids.get(devId)) != null;
        }
    }

    /** Sends the firmware file to the device in steps of a quarter, then records the new version. */
    @Override
    public void startBleOta(String uuid, int type, String version, String binPackagePath, OnBleUpgradeListener listener) {
        // The firmware file is only checked for at this path and never read, and progress climbs
        // 25 at a time every OTA_STEP_MS whatever the file's size, whereas the SDK sends the
        // file's contents to the device over Bluetooth and reports progress as the transfer goes.
        handler.post(() -> {
            if (TuyaBleOperator.findNearby(uuid) == null) {
                listener.onFail("DEVICE_NOT_FOUND", "no device in range advertises " + uuid);
            } else if (binPackagePath == null || !new File(binPackagePath).isFile()) {
                listener.onFail("FILE_NOT_FOUND", "no firmware file at " + binPackagePath);
            } else {
                sendOta(uuid, type, version, 0, listener);
            }
        });
    }

    private void sendOta(String uuid, int type, String version, int progress, OnBleUpgradeListener listener) {
        if (TuyaBleOperator.findNearby(uuid) == null) {
            listener.onFail("DEVICE_LOST", "the device went out of range during the upgrade");
            return;
        }
        listener.onUpgrade(progress);
        if (progress < 100) {
            handler.postDelayed(() -> sendOta(uuid, type, version, progress + 25, listener), OTA_STEP_MS);
            return;
        }
        synchronized (TuyaBleManager.class) {
            firmware.put(uuid + "/" + type, version);
        }
        listener.onSuccess();
    }
}
