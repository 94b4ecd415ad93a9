/*
 * String and int constants used by the binding code: request header names, shared-preference keys,
 * robot Wi-Fi names, event codes, binding status strings, Intent extra keys, and the key under
 * which BindConfig attaches the config model.
 */
package com.ps.app.main.lib.bind;

public class Config {

    //    语言
    public static final String HEADER_LANG = "lang";
    //    系统
    public static final String HEADER_OS = "os";

    /**
     * Same text as HEADER_LANG. The two constants are independent, so changing one leaves the
     * other as it is.
     */
    public static final String LANGUAGE = "lang";
    /**
     * sp token
     */
    public static final String TOKEN = "token";
    public static final String USERNAME = "username";
    public static final String EXPIRE_TIME = "expireTime";

    public static final String HOST_URL = "host_url";

    /**
     * 当前手机连接的wifi密码的SharedPreferences key
     */
    public static final String LAST_WIFI_PWD = "lastWifiPwd";

    public static final String LAST_WIFI_NAME = "last_wifi_name";

    public static final String ROBOT_WIFI_NAME_ULTENIC = "Ultenic";

    public static final String ROBOT_WIFI_NAME_CALDATOR = "Caldator";
    public static final String ROBOT_WIFI_NAME_SL = "SL";
    public static final String ROBOT_WIFI_NAME_SMARTLIFE = "SmartLife";
    /**
     * Event codes run from 1000 to 1004, but they are declared out of order, with Event_1001 last.
     */
    public static final int Event_1000 = 1000;
    public static final int Event_1002 = 1002;
    public static final int Event_1003 = 1003;
    public static final int Event_1004 = 1004;
    public static final int Event_1001 = 1001;
    public static final String BINDING ="binding";
    public static final String BINDSUC ="bindsuccess";
    public static final String BINDAFIL ="bindfail";
    // 已找到设备
    public static final String DEVICE_FIND = "device_find";
    // 绑定bean
    public static final String BINDERRORBEAN = "bindErrorBean";
    public static final String BINDSTEPBEAN = "bindStepBean";
    public static final String UNKONWN_SSID = "<unknown ssid>";

    public final static String DEVICE_PRODUCT = "product";
    // 设备名称KEY
    public static final String DEVICE_NAME = "device_name";
    public static final String BLU_UUID = "uuid";
    // 设备绑定成功
    public static final String DEVICE_BIND_SUCCESS = "device_bind_success";
    public static final String HOME_ID = "homeId";

    /**
     * Equal to ROBOT_WIFI_NAME_CALDATOR; changing one does not change the other.
     */
    public static final String DEFAULT_app_AP_SSID_P = "Caldator";

    /**
     * Extra key that BindConfig.openBindMode uses to attach the config model. A receiving screen
     * must read with this exact constant for the model to be found.
     */
    public final static String CONFIG_MODE = "congif_mode";

}
