// Stand-in for the Tuya cloud SDK (not served): a P2P session with a sweeper.
package com.tuya.smart.optimus.sweeper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.android.sweeper.TuyaSweeper;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperP2P;
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.tuya.smart.sweepe.p2p.manager.DownloadType;

/**
 * The files it takes are the map and path that the device stored in TuyaSweeper.
 */
public class TuyaSweeperP2P implements ITuyaSweeperP2P {
    public static final int ERROR_NO_DEVICE = -9001;
    public static final int ERROR_NOT_CONNECTED = -9002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String devId;
    private boolean connected;
    private SweeperP2PDataCallback observer;

    TuyaSweeperP2P(String devId) {
        this.devId = devId;
    }

    @Override
    public void connectDeviceByP2P(SweeperP2PCallback callback) {
        // This stub opens no link: any non-empty devId connects at once, unlike the Tuya SDK,
        // which sets up a P2P connection to the sweeper and can fail when it is unreachable.
        handler.post(() -> {
            if (TextUtils.isEmpty(devId)) {
                callback.onFailure(ERROR_NO_DEVICE);
            } else {
                connected = true;
                callback.onSuccess();
            }
        });
    }

    @Override
    public void startObserverSweeperDataByP2P(DownloadType downloadType, SweeperP2PCallback callback, SweeperP2PDataCallback dataCallback) {
        handler.post(() -> {
            if (!connected) {
                callback.onFailure(ERROR_NOT_CONNECTED);
                return;
            }
            callback.onSuccess();
            if (observer == null && dataCallback != null) {
                observer = dataCallback;
                TuyaSweeper.getInstance().addP2PObserver(devId, dataCallback);
            }
        });
    }

    @Override
    public void stopObserverSweeperDataByP2P(SweeperP2PCallback callback) {
        handler.post(() -> {
            if (!connected) {
                callback.onFailure(ERROR_NOT_CONNECTED);
                return;
            }
            stopObserving();
            callback.onSuccess();
        });
    }

    @Override
    public void onDestroyP2P() {
        stopObserving();
        connected = false;
    }

    private void stopObserving() {
        if (observer != null) {
            TuyaSweeper.getInstance().removeP2PObserver(devId, observer);
            observer = null;
        }
    }
}
