// Stand-in for the Tuya cloud SDK (not served): operations on timers.
package com.tuya.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN, CLOSE, DELETE
}
