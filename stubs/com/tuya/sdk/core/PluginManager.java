// Stand-in for the Tuya cloud SDK (not served): the SDK's plugin registry.
package com.tuya.sdk.core;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;

public class PluginManager {
    private static final ITuyaUserPlugin USER_PLUGIN = TuyaHomeSdk::getUserInstance;

    /** Only the user plugin is offered; any other gives null. */
    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return type == ITuyaUserPlugin.class ? (T) USER_PLUGIN : null;
    }
}
