// Stand-in for the Tuya cloud SDK (not served): one home.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each call from the shared CloudState and the account that TuyaHomeSdk.signedIn gives,
 * and hands every result to CloudState.post, where the SDK's ITuyaHome sends its requests to the
 * Tuya cloud.
 */
class TuyaHomeImpl implements ITuyaHome {
    private final CloudState s = CloudState.get();
    private final long homeId;

    TuyaHomeImpl(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        CloudState.Home home = s.homes.get(homeId);
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (home == null || s.member(homeId, account.uid) == null) {
            s.post(() -> callback.onError(Errors.NO_HOME, Errors.NO_HOME_MSG));
        } else {
            HomeBean bean = s.homeBean(home, account.uid);
            s.post(() -> callback.onSuccess(bean));
        }
    }

    @Override
    public void updateHome(String name, double lat, double lon, String geoName, IResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        CloudState.Home home = s.homes.get(homeId);
        CloudState.Member self = account == null ? null : s.member(homeId, account.uid);
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (home == null || self == null) {
            s.post(() -> callback.onError(Errors.NO_HOME, Errors.NO_HOME_MSG));
        } else if (self.role < CloudState.ROLE_ADMIN) {
            s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        } else if (name == null || name.trim().isEmpty()) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
        } else {
            home.name = name;
            home.lat = lat;
            home.lon = lon;
            home.geoName = geoName;
            s.post(callback::onSuccess);
            for (ITuyaHomeChangeListener listener : new ArrayList<>(s.homeChangeListeners)) {
                s.post(() -> listener.onHomeInfoChanged(homeId));
            }
        }
    }

    @Override
    public void registerHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener) {
        List<ITuyaHomeDeviceStatusListener> listeners = s.homeListeners.computeIfAbsent(homeId, id -> new ArrayList<>());
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener) {
        List<ITuyaHomeDeviceStatusListener> listeners = s.homeListeners.get(homeId);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }
}
