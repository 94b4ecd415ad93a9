// Stand-in for the Tuya cloud SDK (not served): parameters of Bluetooth pairing.
package com.tuya.smart.sdk.bean;

public class BleActivatorBean {
    public long homeId;
    public String address;
    public int deviceType;
    public String uuid;
    public String productId;
    public long timeout;
}
