/*
 * Reads the SSID of the phone's current Wi-Fi connection through WifiManager.
 */
package com.aliyun.iot.ilop.demo.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi connection.
 */
public class WifiFunction {
    private final Context mContext;

    public WifiFunction(Context context) {
        // Keeping the application context means the helper never holds on to an activity that is
        // passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * The connected network's SSID as Android gives it (in quotes), or "" when not connected.
     */
    public String getConnectionWifi() {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // A missing service or missing connection info gives "" instead of null.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }
}
