/*
 * Reports whether location is on: true when either the GPS provider or the network location
 * provider is enabled, so one of them is enough.
 */
package com.ps.app.main.lib.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务是否打开（扫描 Wi-Fi 与蓝牙设备需要）
 */
public class GPSUtil {

    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
