// Stand-in for the Tuya cloud SDK (not served): one device: publishing DPs, which the device reports back to the listeners.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;
import java.util.Map;

class DeviceHandle implements ITuyaDevice {
    final String devId;
    private IDevListener devListener;
    private IDeviceListener deviceListener;

    DeviceHandle(String devId) {
        this.devId = devId;
    }

    private CloudState s() {
        return CloudState.get();
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        devListener = listener;
        attach();
    }

    @Override
    public void unRegisterDevListener() {
        devListener = null;
    }

    @Override
    public void registerDeviceListener(IDeviceListener listener) {
        deviceListener = listener;
        attach();
    }

    @Override
    public void unRegisterDeviceListener() {
        deviceListener = null;
    }

    private void attach() {
        if (!s().handles.contains(this)) {
            s().handles.add(this);
        }
    }

    /**
     * In this stub the device, permission, parameter and online checks run locally, and the
     * device's reply is worked out in this process and reported REPORT_DELAY (50 ms) later, while
     * the Tuya SDK sends the DPs to the device over the LAN or the cloud and the report comes from
     * the device itself.
     */
    @Override
    public void publishDps(String dps, IResultCallback callback) {
        CloudState s = s();
        CloudState.Device device = s.device(devId);
        Map<String, Object> parsed = null;
        try {
            parsed = JSON.parseObject(dps);
        } catch (RuntimeException e) {
            // answered below as an illegal parameter
        }
        if (device == null) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
        } else if (!s.canUse(device, s.currentUid())) {
            s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        } else if (parsed == null || parsed.isEmpty()) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
        } else if (!Boolean.TRUE.equals(device.bean.getIsOnline())) {
            s.post(() -> callback.onError(Errors.OFFLINE, Errors.OFFLINE_MSG));
        } else {
            s.post(callback::onSuccess);
            CloudState.DeviceModel model = s.model(device);
            Map<String, Object> published = parsed;
            if (model != null) {
                s.post(() -> model.published(devId, published), CloudState.REPORT_DELAY);
            } else {
                // after the same delay as any report the device made while answering (reportDpsLater), in order
                String report = FryerDevice.report(device.bean.getProductId(), device.bean.getDps(), s.answer(device, dps));
                s.post(() -> s.reportDps(devId, report), CloudState.REPORT_DELAY);
            }
        }
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        CloudState s = s();
        CloudState.Device device = s.device(devId);
        if (device == null) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
        } else if (!s.isHomeMember(device, s.currentUid())) {
            s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        } else if (name == null || name.trim().isEmpty()) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
        } else {
            device.bean.setName(name);
            s.post(callback::onSuccess);
            s.infoChanged(devId);
        }
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        CloudState s = s();
        CloudState.Device device = s.device(devId);
        String uid = s.currentUid();
        if (device == null) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
        } else if (s.isHomeMember(device, uid)) {
            s.removeDevice(devId);
            s.post(callback::onSuccess);
        } else if (s.canUse(device, uid)) {
            s.shares.removeIf(share -> share.devId.equals(devId) && share.toUid.equals(uid));
            s.post(callback::onSuccess);
            s.sharesChanged(uid);
        } else {
            s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        }
    }

    /**
     * Unlike a real reset, no device is contacted here: it is removed at once and its uuid is put
     * back into pairing mode straight away.
     */
    @Override
    public void resetFactory(IResultCallback callback) {
        CloudState s = s();
        CloudState.Device device = s.device(devId);
        if (device == null) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
        } else if (!s.isHomeMember(device, s.currentUid())) {
            s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        } else {
            s.removeDevice(devId);
            // a reset device waits to be paired again
            s.pairing.put(device.bean.getUuid(), device.bean.getProductId());
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void onDestroy() {
        devListener = null;
        deviceListener = null;
        s().handles.remove(this);
    }

    void dpUpdate(String dpJson, Map<String, Object> dps) {
        if (devListener != null) {
            devListener.onDpUpdate(devId, dpJson);
        }
        if (deviceListener != null) {
            deviceListener.onDpUpdate(devId, new HashMap<>(dps));
        }
    }

    void statusChanged(boolean online) {
        if (devListener != null) {
            devListener.onStatusChanged(devId, online);
        }
        if (deviceListener != null) {
            deviceListener.onStatusChanged(devId, online);
        }
    }

    void infoUpdate() {
        if (devListener != null) {
            devListener.onDevInfoUpdate(devId);
        }
        if (deviceListener != null) {
            deviceListener.onDevInfoUpdate(devId);
        }
    }

    void removed() {
        if (devListener != null) {
            devListener.onRemoved(devId);
        }
        if (deviceListener != null) {
            deviceListener.onRemoved(devId);
        }
    }
}
