/*
 * Lazily created singleton that caches one DeviceCtrlInterface per device id and listens on the
 * default EventBus. Lookups consult the cache first and otherwise ask a CheckDeviceInterface to
 * build a controller, which is then stored. Certain events tear the whole instance down: each
 * cached controller is recycled, the map is cleared and the singleton reference is dropped, so the
 * next getInstance starts fresh and registers again.
 */
package com.ps.app.main.lib.utils;

import com.ps.app.main.lib.event.BaseEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceCtrlManager {

    private static DeviceCtrlManager sDeviceCtrlManager;
    private Map<String, DeviceCtrlInterface> mCtrlInterfaceMap = new HashMap<>();


    private DeviceCtrlManager() {
        EventBus.getDefault().register(this);
    }

    public static DeviceCtrlManager getInstance() {
        if (sDeviceCtrlManager == null) {
            synchronized (DeviceCtrlManager.class) {
                if (sDeviceCtrlManager == null) {
                    sDeviceCtrlManager = new DeviceCtrlManager();
                }
            }
        }

        return sDeviceCtrlManager;
    }

    public DeviceCtrlInterface getDeviceCtrlInterface(CheckDeviceInterface cdi, String key, String uniqueKey) {
        DeviceCtrlInterface deviceCtrlInterface = getDeviceCtrlInterface(uniqueKey);
        if (deviceCtrlInterface == null) {
            // A null result is not cached, so the next call asks cdi again.
            deviceCtrlInterface = cdi.getDeviceCtrlInterface(key, uniqueKey);
            if (deviceCtrlInterface != null) {
                getInstance().addDevices(uniqueKey, deviceCtrlInterface);
            }
        }

        return deviceCtrlInterface;
    }

    public DeviceCtrlInterface getDeviceCtrlInterface(String deviceId) {
        return mCtrlInterfaceMap.get(deviceId);
    }

    public void removeDevice(String deviceId) {
        mCtrlInterfaceMap.remove(deviceId);
    }

    public void addDevices(String deviceId, DeviceCtrlInterface deviceCtrlInterface) {
        mCtrlInterfaceMap.put(deviceId, deviceCtrlInterface);
    }

    @Subscribe
    public <T> void onEvent(BaseEvent<T> event) {
        switch (event.getCode()) {
            case 280:
            case 281:
            case 4101:
                // Unregistering before the static reference is cleared keeps this discarded
                // instance from receiving further events.
                EventBus.getDefault().unregister(this);

                for (Map.Entry<String, DeviceCtrlInterface> e : mCtrlInterfaceMap.entrySet()) {
                    e.getValue().recycle();
                }
                mCtrlInterfaceMap.clear();
                sDeviceCtrlManager = null;
                break;
            default:
                break;
        }
    }
}
