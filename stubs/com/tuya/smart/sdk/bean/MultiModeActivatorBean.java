// Stand-in for the Tuya cloud SDK (not served): parameters of Bluetooth + Wi-Fi pairing.
package com.tuya.smart.sdk.bean;

public class MultiModeActivatorBean {
    public int deviceType;
    public String uuid;
    public String address;
    public String mac;
    public String ssid;
    public String pwd;
    public String token;
    public long homeId;
    public long timeout;
}
