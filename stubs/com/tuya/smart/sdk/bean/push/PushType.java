// Stand-in for the Tuya cloud SDK (not served): push categories that can be switched off.
package com.tuya.smart.sdk.bean.push;

public enum PushType {
    PUSH_ALARM, PUSH_FAMILY, PUSH_NOTIFY
}
