// Stand-in for the Tuya cloud SDK (not served): the cloud's remote config; this app is given none, so defaults stand.
package com.tuya.smart.android.tangram.api;

public class TuyaConfig {
    public static TuyaConfig path(String path) {
        return new TuyaConfig();
    }

    public boolean valueBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    public long valueLong(String key, long defaultValue) {
        return defaultValue;
    }
}
