// Stand-in for the Tuya cloud SDK (not served): pairing tokens, Wi-Fi pairing of devices in pairing mode, Bluetooth (+ Wi-Fi) pairing of devices on the Bluetooth air of TuyaBleOperator, mesh firmware info (with the address of the firmware file).
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.ble.TuyaBleManager;
import com.tuya.smart.android.ble.TuyaBleOperator;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.api.ITuyaActivatorCenter;
import com.tuya.smart.home.sdk.api.ITuyaActivatorManager;
import com.tuya.smart.home.sdk.api.ITuyaBleActivator;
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
import java.util.List;
import java.util.UUID;

class TuyaActivators implements ITuyaActivatorManager, ITuyaActivatorCenter, ITuyaBlueMesh {
    static final String TOKEN_INVALID = "TOKEN_INVALID";
    static final String NOT_FOUND = "DEVICE_NOT_FOUND";
    static final int NOT_FOUND_CODE = 1006;
    /** Time a device takes to join the network and bind, in ms. */
    static final long BIND_DELAY = 300;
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
            // The token never lapses with time here and is removed only when a pairing with it
            // succeeds, unlike the Tuya cloud, where a pairing token is valid only for a limited
            // time.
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
                // No Wi-Fi traffic takes place: the first device found in pairing mode is bound
                // and the builder's password is never read, whereas the Tuya activator sends the
                // network name and password to the device.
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

    /** Binds the device on the Bluetooth air to the home; null when it is not in range or may not join. */
    private DeviceBean bindBle(String uuid, long homeId) {
        ScanDeviceBean found = TuyaBleOperator.findNearby(uuid);
        DeviceBean bean = found == null ? null : s.activateBle(homeId, found);
        if (bean != null) {
            TuyaBleManager.bind(bean.getDevId(), uuid);
        }
        return bean;
    }

    @Override
    public ITuyaMultiModeActivator newMultiModeActivator() {
        return (bean, listener) -> {
            Long homeId = s.tokens.get(bean.token);
            if (homeId == null) {
                s.post(() -> listener.onFailure(NOT_FOUND_CODE, TOKEN_INVALID, null));
            } else if (bean.ssid == null || bean.ssid.isEmpty()) {
                s.post(() -> listener.onFailure(NOT_FOUND_CODE, "No Wi-Fi network given", null));
            } else {
                s.post(() -> {
                    DeviceBean device = bindBle(bean.uuid, homeId);
                    if (device == null) {
                        listener.onFailure(NOT_FOUND_CODE, "No device found", null);
                    } else {
                        s.tokens.remove(bean.token);
                        listener.onSuccess(device);
                    }
                }, BIND_DELAY);
            }
        };
    }

    @Override
    public ITuyaBleActivator newBleActivator() {
        return (bean, listener) -> s.post(() -> {
            DeviceBean device = bindBle(bean.uuid, bean.homeId);
            if (device == null) {
                listener.onFailure(NOT_FOUND_CODE, "No device found", null);
            } else {
                listener.onSuccess(device);
            }
        }, BIND_DELAY);
    }

    @Override
    public void requestUpgradeInfo(String devId, IRequestUpgradeInfoCallback callback) {
        CloudState.Device device = s.device(devId);
        if (device == null || !s.canUse(device, s.currentUid())) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
            return;
        }
        String installed = TuyaBleManager.getFirmwareVersion(device.bean.getUuid(), TuyaOtaImpl.MODULE_TYPE);
        if (TuyaOtaImpl.newer(installed, device.version)) {
            device.version = installed;
        }
        List<Object> list = new ArrayList<>();
        list.add(TuyaOtaImpl.info(s, device));
        ArrayList<BLEUpgradeBean> beans = new ArrayList<>(JSON.parseArray(JSON.toJSONString(list), BLEUpgradeBean.class));
        if (beans.get(0).getUpgradeStatus() == UpgradeInfoBean.STATUS_AVAILABLE) {
            beans.get(0).setUrl(s.products.get(device.bean.getProductId()).firmwareUrl);
        }
        s.post(() -> callback.onSuccess(beans));
    }
}
