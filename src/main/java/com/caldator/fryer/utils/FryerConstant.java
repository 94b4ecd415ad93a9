/*
 * Holds shared constants: request codes for picking an image and for storage permission, mode and
 * status strings compared against device reports, key names, and the skip request code and bean
 * key.
 */
package com.caldator.fryer.utils;

public class FryerConstant {

    public static final int IMAGE_REQUEST_CODE = 785;           //选择系统图片Request code
    public static final int PERMISSION_WRITE_EXTERNAL_REQUEST_CODE = 786;//获取读写权限

    public static final String FRYER_MODE_DEFAULT = "default";

    public static final String T31_MODE_DEHYDRATE = "dehydrate";

    /**
     * Status strings compared with dp "5". Appointment, cooking, warm and stop make the cookbook
     * details screen close.
     */
    public final static String T31_STATUS_STANDBY = "standby";      // 待机
    public final static String T31_STATUS_COOKING = "cooking";      // 工作
    public final static String T31_STATUS_WARM = "warm";            // 保温
    public final static String T31_STATUS_APPOINTMENT = "appointment";// 预约
    public final static String T31_STATUS_DONE = "done";            // 完成
    public final static String T31_STATUS_STOP = "stop";            // 停止
    public final static String T31_STATUS_OFF = "off";              // 关机

    public final static String T21_COOKING_STOP = "end";

    public static final String FRYER_PRE = "preheat";//预热
    /**
     * Holds the same string as T31_STATUS_WARM, so comparing against either constant matches the
     * same value.
     */
    public static final String FRYER_WARM = "warm";//保温

    public static final String DEVICE_MODE_TIME = "device_mode_time";
    public static final String DEVICE_MODE_TEMPERATURE = "device_mode_temperature";
    public static final String DEVICE_MODE_NAME = "device_mode_name";
    public static final String DEVICE_IS_PRE = "device_is_pre";
    public static final String DEVICE_IS_WARM = "device_is_warm";

    //跳转标识
    public static final int SKIP_REQUEST_CODE = 18;
    public static final String SKIP_BEAN = "skip_bean";//需要传递的Bean
}
