// Stand-in for the Tuya cloud SDK (not served): the transfer (long) connection: live data that subscribed devices send.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens no network connection: startConnect reports success whenever CloudState has a signed-in
 * account, and data reaches the listeners only through this class's deliver, for a subscribed
 * device while connected.
 */
class TuyaTransfer implements ITuyaSingleTransfer {
    private boolean connected;
    private final Set<String> subscribed = new HashSet<>();
    private final List<ITuyaTransferCallback> callbacks = new ArrayList<>();
    private final List<ITuyaDataCallback<TransferDataBean>> listeners = new ArrayList<>();

    @Override
    public void startConnect() {
        CloudState s = CloudState.get();
        s.post(() -> {
            connected = s.current != null;
            for (ITuyaTransferCallback callback : new ArrayList<>(callbacks)) {
                if (connected) {
                    callback.onConnectSuccess();
                } else {
                    callback.onConnectError(Errors.SESSION, Errors.SESSION_MSG);
                }
            }
        });
    }

    @Override
    public void stopConnect() {
        connected = false;
    }

    @Override
    public void subscribeDevice(String devId) {
        subscribed.add(devId);
    }

    @Override
    public void unSubscribeDevice(String devId) {
        subscribed.remove(devId);
    }

    @Override
    public void registerTransferCallback(ITuyaTransferCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unRegisterTransferCallback(ITuyaTransferCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> callback) {
        listeners.add(callback);
    }

    @Override
    public void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> callback) {
        listeners.remove(callback);
    }

    void deliver(String devId, byte[] data) {
        if (!connected || !subscribed.contains(devId)) {
            return;
        }
        TransferDataBean bean = new TransferDataBean(devId, data);
        for (ITuyaDataCallback<TransferDataBean> listener : new ArrayList<>(listeners)) {
            CloudState.get().post(() -> listener.onSuccess(bean));
        }
    }
}
