/*
 * Shared string keys and fixed values for the bind flow: Intent extra names, preference keys for
 * the last typed Wi‑Fi credentials, bind status strings, event codes, header names and network
 * name prefixes. A value can only be read back with the same constant that stored it.
 */
package com.caldator.bind.utils;

public class Config {

    public static final String HOST_URL = "host_url";
    public static final String HOME_ID = "homeId";
    public static final String DEVICE_PRODUCT = "product";
    public static final String DEVICE_FIND = "device_find";
    public static final String DEVICE_NAME = "device_name";
    public static final String CONFIG_MODE = "congif_mode";
    public static final String BLU_UUID = "uuid";
    /**
     * ConfigureWiFiActivity reads this key and LAST_WIFI_PWD through SPStaticUtils when the screen
     * opens, and writes both when the confirm popup is accepted.
     */
    public static final String LAST_WIFI_NAME = "last_wifi_name"; //输入框上次输入的wifi
    public static final String LAST_WIFI_PWD = "lastWifiPwd";  //输入框上次输入的wifi密码
    public static final String EXPIRE_TIME = "expireTime";
    /**
     * Equals the placeholder text Android reports as the SSID when the network name is not
     * available to the app.
     */
    public static final String UNKONWN_SSID = "<unknown ssid>";

    public static final String DEVICE_BIND_SUCCESS = "device_bind_success"; //设备添加成功
    public static final String DEFAULT_COMMON_AP_SSID_P = "Caldator"; //普通AP模式默认wifi;

    public static final String BINDING = "binding";
    public static final String BINDSUC = "bindsuccess"; //设备添加成功
    public static final String BINDAFIL = "bindfail";

    public static final String BINDSTEPBEAN = "bindStepBean";
    public static final String BINDERRORBEAN = "bindErrorBean";

    public static final int Event_1000 = 1000;
    public static final int Event_1001 = 1001;
    public static final int Event_1002 = 1002;
    public static final int Event_1003 = 1003;
    public static final int Event_1004 = 1004;

    public static final String TOKEN = "token";
    /**
     * LANGUAGE and HEADER_LANG hold the same string, so they name one key wherever both are used
     * in the same map or header set.
     */
    public static final String LANGUAGE = "lang";  //语言
    public static final String HEADER_LANG = "lang";
    public static final String HEADER_OS = "os";
    public static final String USERNAME = "username";

    public static final String ROBOT_WIFI_NAME_CALDATOR = "Caldator";
    public static final String ROBOT_WIFI_NAME_ULTENIC = "Ultenic";
    public static final String ROBOT_WIFI_NAME_SMARTLIFE = "SmartLife";
    public static final String ROBOT_WIFI_NAME_SL = "SL";

}
