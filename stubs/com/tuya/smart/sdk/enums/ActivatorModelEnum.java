// Stand-in for the Tuya cloud SDK (not served): Wi-Fi pairing modes.
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP
}
