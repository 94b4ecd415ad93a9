// Stand-in for the Tuya cloud SDK (not served): entry to the SDK's kits, looked up by their interface.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

import com.tuya.smart.optimus.sweeper.TuyaSweeperKitSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.HashMap;
import java.util.Map;

public class TuyaOptimusSdk {
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    public static synchronized void init(Context context) {
        // Only the sweeper kit is registered in this stub, so getManager gives null for every
        // other kit interface.
        if (!MANAGERS.containsKey(ITuyaSweeperKitSdk.class)) {
            MANAGERS.put(ITuyaSweeperKitSdk.class, new TuyaSweeperKitSdk());
        }
    }

    /** The kit implementing this interface; null before init() or for a kit this SDK does not hold. */
    public static synchronized <T> T getManager(Class<T> managerClass) {
        return managerClass.cast(MANAGERS.get(managerClass));
    }
}
