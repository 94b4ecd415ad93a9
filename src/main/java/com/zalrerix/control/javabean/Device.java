package com.zalrerix.control.javabean;

/**
 * @ClassName: Device.java
 * @Description: 设备
 */
public class Device {
    /**
     * Fields are public and have no accessors. Any field may be null.
     */
    public String iotId;//设备对应的ID
    public String token; //设备连接的byte
    public String pk; // 设备连接的pk
    public String dn; // 设备连接的dn
    public String netType; // 设备连接的通信方式
}
