/*
 * Holds three fixed string code constants; the class has no other members.
 */
package com.aliyun.iot.ilop.demo.network.tuya;

public class TuyaUrl {

    public static final String SN_URL = "106";
    public static final String RECORD_URL = "107";
    public static final String UUID_URL = "108";
}
