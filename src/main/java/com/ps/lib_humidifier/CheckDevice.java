/*
 * Takes a device-open request, copies its home, device, user and locale details into static fields
 * read across the module, then hands off to the interface's default open with the Activity class
 * given to this instance. Because the fields are static, each open call overwrites the previous
 * device's values.
 */
package com.ps.lib_humidifier;

import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.CheckDeviceInterface;

/**
 *  - DEVICE_NAME : 产品名称
 *  - TAG ： 	主业务模块名称
 *  - USER_ID ：	涂鸦App 配网用户 id
 */
public class CheckDevice implements CheckDeviceInterface {

    public static long HOME_ID; // 当前设备所在的家庭 id
    public static String DEVICE_ID;
    public static String PID;
    public static String LANGUAGE;
    public static String COUNTRY_CODE;
    public static String DEVICE_NAME; // 设备名称
    public static String USER_ID;

    public static boolean IS_ADMIN; // 是否为管理员
    public static boolean IS_SHARE; // 是否为共享设备

    public static String TAG; // 标识
    public static final int DEVICE_TYPE = 4; // 设备的大类型

    private Class mActivityClass;
    private static String sCurrDeviceType; // 本模块当前设备类型
    public static final String HUMIDIFIER_TIMER_NAME = "Humidifier";

    public CheckDevice(Class activityClass) {
        mActivityClass = activityClass;
    }

    @Override
    public boolean open(SkipLibraryBean data) {
        HOME_ID = data.homeBean.getHomeId();
        DEVICE_ID = data.deviceBean.getDevId();
        LANGUAGE = data.language;
        COUNTRY_CODE = data.countryCode;
        PID = data.deviceBean.productId;
        DEVICE_NAME = data.deviceBean.getName();
        USER_ID = data.apiUid;

        // Admin means the home role equals 2.
        IS_ADMIN = 2 == data.homeBean.getRole();
        IS_SHARE = data.isRemoveShare;
        TAG = data.tag;
        // mName is lowercased before storage, so getCurrDeviceType returns lower case.
        sCurrDeviceType = data.mName.toLowerCase();
        return CheckDeviceInterface.super.open(data, mActivityClass);
    }

    public static String getCurrDeviceType() {
        return sCurrDeviceType;
    }

    public static final String LIB_HUMIDIFIER_U0_T1 = "lib_humidifier_u0_t1";
    public static final String LIB_HUMIDIFIER_U0_T2 = "lib_humidifier_u0_t2";
    public static final String LIB_HUMIDIFIER_U0_T3 = "lib_humidifier_u0_t3";
}
