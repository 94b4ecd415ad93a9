// Stand-in for the Tuya cloud SDK (not served): kinds of device a Bluetooth scan looks for.
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE
}
