/*
 * Opens a library screen for a device and creates the controller matching a library id. open
 * copies device, user and home details from the bean into static fields that the whole library
 * reads and the next open overwrites. It then delegates to the interface's default open with the
 * activity class given at construction. getDeviceCtrlInterface chooses the controller class by id.
 */
package com.ps.lib_lds_sweeper;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.CheckDeviceInterface;
import com.ps.app.main.lib.utils.DeviceCtrlInterface;

public class CheckDevice implements CheckDeviceInterface {

    public static final String LIB_LDS_SWEEPER_900A = "lib_900a";
    public static final String LIB_LDS_SWEEPER_U0_T1 = "lib_lds_sweeper_u0_t1";
    public static final String LIB_LDS_SWEEPER_U0_T2 = "lib_lds_sweeper_u0_t2";
    public static final String LIB_LDS_SWEEPER_U0_T4 = "lib_lds_sweeper_u0_t4";
    public static final String LIB_LDS_SWEEPER_U0_T5 = "lib_lds_sweeper_u0_t5";
    public static final String LIB_LDS_SWEEPER_U1_T4 = "lib_lds_sweeper_u1_t4";

    public static final int DEVICE_TYPE = 3;

    public static long HOME_ID;

    public static String DEVICE_ID;
    public static String DEVICE_NAME;

    /**
     * 设备产品id
     */
    public static String PID;

    public static String USER_ID;

    public static String COUNTRY_CODE;

    /**
     * 是否是分享过来的设备
     */
    public static boolean IS_SHARE;

    /**
     * 日志 tag
     */
    public static String TAG;

    public static boolean IS_ADMIN;

    /**
     * The screen that open launches. One instance may be registered under several ids, and all of
     * them then open the same screen.
     */
    private Class<? extends Activity> mActivityClass;

    public CheckDevice(Class<? extends Activity> activityCls) {
        this.mActivityClass = activityCls;
    }

    @Override
    public boolean open(SkipLibraryBean bean) {
        DEVICE_NAME = bean.deviceBean.getName();
        DEVICE_ID = bean.deviceBean.getDevId();
        USER_ID = bean.apiUid;
        PID = bean.deviceBean.productId;
        IS_SHARE = bean.isRemoveShare;
        TAG = bean.tag;
        // True only when the home role equals 2.
        IS_ADMIN = 2 == bean.homeBean.getRole();
        HOME_ID = bean.homeBean.getHomeId();
        // The country code is read from stored preferences rather than taken from the bean.
        COUNTRY_CODE = SPStaticUtils.getString("countryCode");
        return CheckDeviceInterface.super.open(bean, mActivityClass);
    }

    @Override
    public DeviceCtrlInterface getDeviceCtrlInterface(String iotId, String devId) {
        // Ids 900A and U0_T5 both get A900DeviceCtrlInterface, U0_T1 and U0_T2 get
        // M7DeviceCtrlInterface, and U0_T4 gets V100DeviceCtrlInterface. A null, empty or unlisted
        // id returns null.
        if (!TextUtils.isEmpty(iotId)) {
            switch (iotId) {
                case LIB_LDS_SWEEPER_900A:
                    return new A900DeviceCtrlInterface(devId);
                case LIB_LDS_SWEEPER_U0_T1:
                case LIB_LDS_SWEEPER_U0_T2:
                    return new M7DeviceCtrlInterface(devId);
                case LIB_LDS_SWEEPER_U0_T4:
                    return new V100DeviceCtrlInterface(devId);
                case LIB_LDS_SWEEPER_U0_T5:
                    return new A900DeviceCtrlInterface(devId);
            }
        }
        return null;
    }
}
