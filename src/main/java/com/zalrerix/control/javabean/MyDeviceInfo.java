package com.zalrerix.control.javabean;

/**
 * @ClassName: MyDeviceInfo.java
 * @Description: 绑定的设备
 */
public class MyDeviceInfo {
}
