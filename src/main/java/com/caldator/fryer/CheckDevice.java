/*
 * Prepares a fryer device page. Each CheckDevice is built with the activity class to launch. open
 * copies the device, home and user details from a SkipLibraryBean into public static fields, then
 * hands off to the interface's default open with that class. The statics are shared, process-wide
 * state that later screens read, so they hold the values from the most recent open call.
 */
package com.caldator.fryer;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.CheckDeviceInterface;

public class CheckDevice implements CheckDeviceInterface {

    //所在的设备类型
    public static final int DEVICE_TYPE = 1;

    public static final String LIB_FRYER_U0_T1 = "lib_fryer_u0_t1";
    public static final String LIB_FRYER_U0_T2 = "lib_fryer_u0_t2";
    public static final String LIB_FRYER_U0_T3 = "lib_fryer_u0_t3";

    public static final String LIB_FRYER_U1_T1 = "lib_fryer_u1_t1";
    public static final String LIB_FRYER_U1_T3 = "lib_fryer_u1_t3";

    public static final String LIB_FRYER_U2_T1 = "lib_fryer_u2_t1";
    public static final String LIB_FRYER_U2_T2 = "lib_fryer_u2_t2";
    public static final String LIB_FRYER_U2_T3 = "lib_fryer_u2_t3";

    public static String TAG = "";

    public static String MODE_NAME = "";

    /**
     * Set only by open. Until then the reference fields are null and HOME_ID is 0, so readers such
     * as FryerAppointmentActivity rely on a device having been opened first.
     */
    public static long HOME_ID;
    public static String DEVICE_ID;
    public static String LANGUAGE;
    public static String COUNTRY_CODE;
    public static String PID;
    public static String USER_ID;
    public static String DEVICE_NAME;
    public static boolean IS_ADMIN;
    public static boolean IS_SHARE;

    private Class clazz;

    public CheckDevice(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public boolean open(SkipLibraryBean skipLibraryBean) {
        LogUtils.d("CheckDevice open");
        MODE_NAME = skipLibraryBean.mName;
        HOME_ID = skipLibraryBean.homeBean.getHomeId();
        DEVICE_ID = skipLibraryBean.deviceBean.getDevId();
        LANGUAGE = skipLibraryBean.language;
        COUNTRY_CODE = skipLibraryBean.countryCode;
        PID = skipLibraryBean.deviceBean.getProductId();
        USER_ID = skipLibraryBean.apiUid;
        DEVICE_NAME = skipLibraryBean.deviceBean.getName();
        TAG = skipLibraryBean.tag;
        // True only when the home role equals 2.
        IS_ADMIN = skipLibraryBean.homeBean.getRole() == 2 ? true : false;
        IS_SHARE = skipLibraryBean.isRemoveShare;
        LogUtils.d("CheckDevice true");
        // All fields are assigned before delegating, so they are in place before the default open
        // runs with clazz.
        return CheckDeviceInterface.super.open(skipLibraryBean, clazz);
    }
}
