/*
 * Callbacks for loading start and stop, status changes flagged as cached, and per-device state
 * changes.
 */
package com.ps.app.main.lib.utils;

public interface DeviceStateCallback {
    void startLoading(String msg);

    void stopLoading(String msg);

    void onStatusChanged(String status, boolean cache);

    void onDeviceStateChange(String action, String id, String msg);
}
