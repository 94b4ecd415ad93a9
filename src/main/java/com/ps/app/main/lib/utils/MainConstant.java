/*
 * Shared constants: string keys for stored values and distinct integer request codes used across
 * the library.
 */
package com.ps.app.main.lib.utils;

public class MainConstant {
    /**
     * String keys; USERNAME, COUNTRY_CODE and COUNTRY_ABBR are read through SPStaticUtils by
     * ErrorTipsUtils.
     */
    public static final String TOKEN = "token";
    public static final String EXPIRE_TIME = "expireTime";

    /**
     * Request codes for Bluetooth and Wi-Fi state requests; all eight request and skip codes from
     * 0X3112 to 0X3119 are distinct.
     */
    public static final int REQUEST_BLUETOOTH_OPEN = 0X3114;
    public static final int REQUEST_BLUETOOTH_CONNECT = 0X3116;
    public static final int REQUEST_BLUETOOTH_DISCONNECT = 0X3117;
    public static final int REQUEST_BLUETOOTH_CLOSED = 0X3115;
    public static final int REQUEST_WIFI_OPEN = 0X3118;
    public static final int REQUEST_WIFI_CLOSED = 0X3119;

    public static final String IS_ADMIN = "is_admin";

    /**
     * Codes kept apart from the Bluetooth and Wi-Fi codes so results can be told apart.
     */
    public static final int SKIP_CODE = 0X3112;
    public static final int SKIP_OTA_CODE = 0X3113;

    /**
     * Keys for the details of the current device.
     */
    public static final String DEVICE_NAME="device_name";
    public static final String DEVICE_MODE_NAME="device_mode_name";
    public static final String DEVICE_ID="device_id";
    public static final String IS_SHARE="is_share";
    public static final String IS_MESH_UUID="is_mesh_uuid";
    public static final String IS_MESH_BLUETOOTH="is_mesh_bluetooth";
    public static final String DEVICE_VERSION="device_version";
    public static final String MCU_VERSION="mcu_version";
    public static final String DEVICE_TYPE="device_type";

    public static final String LAST_OPENING_TIME = "last_opening_time";
    public static final String BIND_DEVICE_NAME = "bind_device_name";
    public static final String USERNAME = "username";
    public static final String USER_INFO = "user_info";
    public static final String HOME_ID = "homeId";
    public static final String MESH_CHARGING = "mesh_charging";
    public static final String HAS_UPDATE = "has_update";
    /**
     * Key name only; this class holds no value for it.
     */
    public static final String PASSWORD = "password";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String COUNTRY_ABBR = "countryAbbr";
}
