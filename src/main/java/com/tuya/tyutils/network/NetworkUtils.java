/*
 * Reports the device's connection type as one of none, gprs, wifi, bluetooth, ethernet, vpn or
 * unknown, and derives availability from it. On API 28 and above it tests the active network's
 * transports against a table built in the static block; below that it maps the legacy NetworkInfo
 * type. It also deletes a file by renaming it first.
 */
package com.tuya.tyutils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.SparseArray;

import java.io.File;

public class NetworkUtils {

    /**
     * Filled only on API 28 and above, which is also the only branch that reads it.
     */
    private static SparseArray<String> connectionTypeArray;

    static {
        if (Build.VERSION.SDK_INT >= 28) {
            connectionTypeArray = new SparseArray<>();
            // SparseArray keeps keys sorted, so lookups run in ascending transport constant order
            // and the first match wins: a VPN running over Wi-Fi reports "wifi".
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_CELLULAR, "gprs");
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_WIFI, "wifi");
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_BLUETOOTH, "bluetooth");
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_ETHERNET, "ethernet");
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_VPN, "vpn");
        }
    }

    public static boolean deleteFileSafely(File file) {
        if (file == null) {
            return false;
        }
        // The file is first renamed to its parent path plus the current millisecond time, then
        // deleted under that new name.
        String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
        File tmp = new File(tmpPath);
        // Short-circuit: when the rename fails, no delete is attempted and false is returned with
        // the file left in place.
        return file.renameTo(tmp) && tmp.delete();
    }

    public static String getNetConnType(Context context) {
        if (context == null) {
            return "none";
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return "none";
        }

        if (Build.VERSION.SDK_INT >= 28) {
            Network network = connManager.getActiveNetwork();
            if (network == null) {
                return "none";
            }

            NetworkCapabilities networkCapabilities = null;
            // A SecurityException leaves the capabilities null, which is reported as "none".
            try {
                networkCapabilities = connManager.getNetworkCapabilities(network);
            } catch (SecurityException ignore) {
            }

            if (networkCapabilities == null) {
                return "none";
            }

            for (int i = 0; i < connectionTypeArray.size(); i++) {
                int key = connectionTypeArray.keyAt(i);
                String value = connectionTypeArray.get(key);
                if (networkCapabilities.hasTransport(key)) {
                    return value;
                }
            }
        } else {
            NetworkInfo info = connManager.getActiveNetworkInfo();
            // The legacy path counts a network only when it is available and connected or
            // connecting.
            if (info == null || !info.isAvailable() || !info.isConnectedOrConnecting()) {
                return "none";
            }

            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return "gprs";
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (type == ConnectivityManager.TYPE_BLUETOOTH) {
                return "bluetooth";
            } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                return "ethernet";
            } else if (type == ConnectivityManager.TYPE_VPN) {
                return "vpn";
            }
        }
        // Reached when no known transport or legacy type matches.
        return "unknown";
    }

    public static boolean isNetworkAvailable(Context context) {
        String network = getNetConnType(context);
        // Any result other than "none", including "unknown", counts as available.
        return !network.equals("none");
    }
}
