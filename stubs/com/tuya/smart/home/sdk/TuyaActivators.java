// Stand-in for the Tuya cloud SDK (not served): pairing (Wi-Fi, Bluetooth, both), Bluetooth scan, connection and firmware; a paired device is one that was in pairing mode.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.home.sdk.api.ITuyaActivatorCenter;
import com.tuya.smart.home.sdk.api.ITuyaActivatorManager;
import com.tuya.smart.home.sdk.api.ITuyaBleActivator;
import com.tuya.smart.home.sdk.api.ITuyaBleManager;
import com.tuya.smart.home.sdk.api.ITuyaBleOperator;
import com.tuya.smart.home.sdk.api.ITuyaBlueMesh;
import com.tuya.smart.home.sdk.api.ITuyaMultiModeActivator;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class TuyaActivators implements ITuyaActivatorManager, ITuyaActivatorCenter, ITuyaBleManager, ITuyaBleOperator, ITuyaBlueMesh {
    static final String TOKEN_INVALID = "TOKEN_INVALID";
    static final String NOT_FOUND = "DEVICE_NOT_FOUND";
    static final int NOT_FOUND_CODE = 1006;
    /** Time a device takes to join the network and bind, in ms. */
    static final long BIND_DELAY = 300;
    private static final Set<String> stoppedConfigs = new HashSet<>();
    private static final Set<String> connectedBle = new HashSet<>();
    private static boolean scanning;
    private final CloudState s = CloudState.get();

    @Override
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        CloudState.Member member = account == null ? null : s.member(homeId, account.uid);
        if (account == null) {
            s.post(() -> callback.onFailure(Errors.SESSION, Errors.SESSION_MSG));
        } else if (member == null || member.status != CloudState.STATUS_ACCEPTED) {
            s.post(() -> callback.onFailure(Errors.NO_HOME, Errors.NO_HOME_MSG));
        } else {
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            s.tokens.put(token, homeId);
            s.post(() -> callback.onSuccess(token));
        }
    }

    /** The uuid of a device in pairing mode: the given one, or any when uuid is null; null when none. */
    private String pairingDevice(String uuid) {
        if (uuid != null) {
            return s.pairing.containsKey(uuid) ? uuid : null;
        }
        return s.pairing.isEmpty() ? null : s.pairing.keySet().iterator().next();
    }

    /** Binds the device in pairing mode to the home: it leaves pairing mode and joins the home. */
    private DeviceBean bind(String uuid, long homeId) {
        String productId = s.pairing.remove(uuid);
        return s.addDevice(homeId, productId, uuid);
    }

    @Override
    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return new ITuyaActivator() {
            private boolean stopped;

            @Override
            public void start() {
                stopped = false;
                Long homeId = s.tokens.get(builder.getToken());
                String uuid = pairingDevice(null);
                if (homeId == null) {
                    post(() -> builder.getListener().onError(TOKEN_INVALID, "The pairing token is not valid"), 0);
                } else if (builder.getSsid() == null || builder.getSsid().isEmpty()) {
                    post(() -> builder.getListener().onError(Errors.PARAM, "No Wi-Fi network given"), 0);
                } else if (uuid == null) {
                    post(() -> builder.getListener().onError(NOT_FOUND, "No device found"), builder.getTimeOut() * 1000);
                } else {
                    post(() -> builder.getListener().onStep("device_find", uuid), BIND_DELAY / 2);
                    post(() -> {
                        s.tokens.remove(builder.getToken());
                        DeviceBean bean = bind(uuid, homeId);
                        builder.getListener().onStep("device_bind_success", bean);
                        builder.getListener().onActiveSuccess(bean);
                    }, BIND_DELAY);
                }
            }

            private void post(Runnable runnable, long delay) {
                s.post(() -> {
                    if (!stopped && builder.getListener() != null) {
                        runnable.run();
                    }
                }, delay);
            }

            @Override
            public void stop() {
                stopped = true;
            }

            @Override
            public void onDestroy() {
                stopped = true;
            }
        };
    }

    @Override
    public void getActivatorDeviceInfo(String productId, String uuid, String mac, ITuyaDataCallback<ConfigProductInfoBean> callback) {
        CloudState.Product product = s.products.get(productId);
        if (product == null || product.name == null) {
            s.post(() -> callback.onError("PRODUCT_NOT_EXIST", "Unknown product"));
            return;
        }
        ConfigProductInfoBean bean = new ConfigProductInfoBean();
        bean.setName(product.name);
        bean.setIcon(product.icon);
        s.post(() -> callback.onSuccess(bean));
    }

    @Override
    public ITuyaMultiModeActivator newMultiModeActivator() {
        return (bean, listener) -> {
            Long homeId = s.tokens.get(bean.token);
            String uuid = pairingDevice(bean.uuid);
            if (homeId == null) {
                s.post(() -> listener.onFailure(NOT_FOUND_CODE, TOKEN_INVALID, null));
            } else if (uuid == null) {
                s.post(() -> listener.onFailure(NOT_FOUND_CODE, "No device found", null));
            } else {
                s.post(() -> {
                    if (stoppedConfigs.remove(uuid) || !s.pairing.containsKey(uuid)) {
                        return;
                    }
                    s.tokens.remove(bean.token);
                    listener.onSuccess(bind(uuid, homeId));
                }, BIND_DELAY);
            }
        };
    }

    @Override
    public ITuyaBleActivator newBleActivator() {
        return (bean, listener) -> {
            CloudState.Member member = s.current == null ? null : s.member(bean.homeId, s.current.uid);
            String uuid = pairingDevice(bean.uuid);
            if (member == null || member.status != CloudState.STATUS_ACCEPTED) {
                s.post(() -> listener.onFailure(NOT_FOUND_CODE, Errors.NO_HOME_MSG, null));
            } else if (uuid == null) {
                s.post(() -> listener.onFailure(NOT_FOUND_CODE, "No device found", null));
            } else {
                s.post(() -> listener.onSuccess(bind(uuid, bean.homeId)), BIND_DELAY);
            }
        };
    }

    @Override
    public void startBleConfig(long homeId, String uuid, Map<String, Object> params, ITuyaBleConfigListener listener) {
        CloudState.Member member = s.current == null ? null : s.member(homeId, s.current.uid);
        stoppedConfigs.remove(uuid);
        if (member == null || member.status != CloudState.STATUS_ACCEPTED) {
            s.post(() -> listener.onFail(Errors.NO_HOME, Errors.NO_HOME_MSG, null));
        } else if (pairingDevice(uuid) == null) {
            s.post(() -> listener.onFail(NOT_FOUND, "No device found", null));
        } else {
            s.post(() -> {
                if (!stoppedConfigs.remove(uuid) && s.pairing.containsKey(uuid)) {
                    listener.onSuccess(bind(uuid, homeId));
                }
            }, BIND_DELAY);
        }
    }

    @Override
    public void stopBleConfig(String uuid) {
        stoppedConfigs.add(uuid);
    }

    /** The device id a connect builder names, read through JSON. */
    private static String devId(BleConnectBuilder builder) {
        JSONObject json = (JSONObject) JSON.toJSON(builder);
        return json == null ? null : json.getString("devId");
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder builder : builders) {
            String devId = devId(builder);
            CloudState.Device device = s.device(devId);
            if (device != null && Boolean.TRUE.equals(device.bean.getIsOnline())) {
                connectedBle.add(devId);
            }
        }
    }

    @Override
    public void disconnectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder builder : builders) {
            connectedBle.remove(devId(builder));
        }
    }

    @Override
    public boolean isBleLocalOnline(String devId) {
        return connectedBle.contains(devId) && s.device(devId) != null;
    }

    @Override
    public void startBleOta(String uuid, int type, String version, String binPackagePath, OnBleUpgradeListener listener) {
        CloudState.Device device = null;
        for (CloudState.Device d : s.devices.values()) {
            if (d.bean.getUuid() != null && d.bean.getUuid().equals(uuid)) {
                device = d;
            }
        }
        if (device == null || !s.isHomeMember(device, s.currentUid())) {
            s.post(() -> listener.onFail(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
            return;
        }
        if (!TuyaOtaImpl.newer(version, device.version)) {
            s.post(() -> listener.onFail("NO_UPGRADE", "No firmware to upgrade to"));
            return;
        }
        CloudState.Device target = device;
        for (int step = 0; step <= 4; step++) {
            int progress = step * 25;
            s.post(() -> listener.onUpgrade(progress), TuyaOtaImpl.STEP_DELAY * step);
        }
        s.post(() -> {
            target.version = version;
            s.infoChanged(target.bean.getDevId());
            listener.onSuccess();
        }, TuyaOtaImpl.STEP_DELAY * 5);
    }

    @Override
    public void startLeScan(int timeoutMs, ScanType type, TyBleScanResponse response) {
        scanning = true;
        for (Map.Entry<String, String> entry : s.pairing.entrySet()) {
            JSONObject json = new JSONObject();
            json.put("productId", entry.getValue());
            json.put("uuid", entry.getKey());
            json.put("mac", "");
            json.put("address", entry.getKey());
            ScanDeviceBean bean = JSON.parseObject(json.toJSONString(), ScanDeviceBean.class);
            s.post(() -> {
                if (scanning) {
                    response.onResult(bean);
                }
            }, 100);
        }
        s.post(() -> scanning = false, timeoutMs);
    }

    @Override
    public void stopLeScan() {
        scanning = false;
    }

    @Override
    public void requestUpgradeInfo(String devId, IRequestUpgradeInfoCallback callback) {
        CloudState.Device device = s.device(devId);
        if (device == null || !s.canUse(device, s.currentUid())) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
            return;
        }
        List<Object> list = new ArrayList<>();
        list.add(TuyaOtaImpl.info(s, device));
        ArrayList<BLEUpgradeBean> beans = new ArrayList<>(JSON.parseArray(JSON.toJSONString(list), BLEUpgradeBean.class));
        s.post(() -> callback.onSuccess(beans));
    }
}
