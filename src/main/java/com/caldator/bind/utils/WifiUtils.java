/*
 * Tells 2.4 GHz from 5 GHz for a named network. It checks the current connection first, then the
 * latest scan results, and classifies the first frequency it finds. A missing WifiManager or a
 * null name gives -1 straight away.
 */
package com.caldator.bind.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiUtils {

    /**
     * 该 WiFi 的频段：1 为 5GHz，0 为 2.4GHz，-1 为查不到（未连接、不在扫描结果里）
     */
    public static int is5GHz(String ssid, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || ssid == null) {
            return -1;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // getSSID returns the name wrapped in double quotes, so the plain name is quoted before
        // comparing. A frequency of 0 or less falls through to the scan results.
        if (info != null && ("\"" + ssid + "\"").equals(info.getSSID()) && info.getFrequency() > 0) {
            return is5GHz(info.getFrequency());
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    return is5GHz(result.frequency);
                }
            }
        }
        return -1;
    }

    private static int is5GHz(int frequency) {
        // Only 4901 to 5899 MHz counts as 5 GHz. For example, 5180 gives 1 and 2437 gives 0.
        return frequency > 4900 && frequency < 5900 ? 1 : 0;
    }
}
