// Stand-in for the Tuya cloud SDK (not served): what a timer belongs to.
package com.tuya.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE, GROUP
}
