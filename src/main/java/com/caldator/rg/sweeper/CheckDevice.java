/*
 * Opens a sweeper device. open copies session and device details from a SkipLibraryBean into
 * static fields, then delegates to the interface's default open with the activity class given at
 * construction. getDeviceCtrlInterface maps a product id string to the controller class for that
 * model. Because the fields are static, each open call overwrites the values left by the previous
 * call, whichever instance made it.
 */
package com.caldator.rg.sweeper;

import android.text.TextUtils;

import com.caldator.rg.sweeper.sweeper830.view.Sweeper830Interface;
import com.caldator.rg.sweeper.sweeper830.view.SweeperD5Interface;
import com.caldator.rg.sweeper.sweeper830.view.SweeperD7Interface;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.CheckDeviceInterface;
import com.ps.app.main.lib.utils.DeviceCtrlInterface;

public class CheckDevice  implements CheckDeviceInterface {
    public static final String LIB_RG_SWEEPER_U0_T1 = "lib_rg_sweeper_u0_t1";
    public static final String LIB_RG_SWEEPER_U0_T2 = "lib_rg_sweeper_u0_t2";
    public static final String LIB_RG_SWEEPER_U0_T3 = "lib_rg_sweeper_u0_t3";
    public static final String LIB_RG_SWEEPER_U0_T4 = "lib_rg_sweeper_u0_t4";
    public static final String LIB_RG_SWEEPER_U0_T5 = "lib_rg_sweeper_u0_t5";
    public static final String LIB_RG_SWEEPER_U1_T1 = "lib_rg_sweeper_u1_t1";
    public static final String LIB_RG_SWEEPER_U1_T2 = "lib_rg_sweeper_u1_t2";

    /**
     * Process-wide session state filled by open; readers see the values from the most recently
     * opened device.
     */
    public static String TAG = "";
    public static String USER_ID;
    public static String LANGUAGE;
    public static String COUNTRY_CODE;

    public static boolean IS_SHARE;
    public static boolean IS_ADMIN;

    public static long HOME_ID;
    public static String DEVICE_ID;
    public static String DEVICE_NAME;

    public final static int DEVICE_TYPE = 3;
    public final static String  D7_RG_SWEEPER_NAME="D7RgSweeper";

    /**
     * 打开设备时启动的页面
     */
    private Class mActivityClazz;

    public CheckDevice(Class activityClazz) {
        mActivityClazz = activityClazz;
    }

    @Override
    public boolean open(SkipLibraryBean bean) {
        TAG=bean.tag;
        HOME_ID = bean.homeBean.getHomeId();
        DEVICE_ID = bean.deviceBean.getDevId();
        LANGUAGE = bean.language;
        // getCountryCode and getUid are not declared in this class, so they come from
        // CheckDeviceInterface.
        COUNTRY_CODE = getCountryCode();
        USER_ID = getUid();
        DEVICE_NAME = bean.deviceBean.getName();
        // IS_ADMIN is true only when the home role equals 2; any other role yields false.
        IS_ADMIN = (2 == bean.homeBean.getRole());
        IS_SHARE = bean.isRemoveShare;

        return CheckDeviceInterface.super.open(bean,mActivityClazz);
    }

    /**
     * Returns a new controller on each call. Four ids map to SweeperD5Interface, U0_T3 maps to
     * SweeperD7Interface, and U0_T4 and U0_T5 map to Sweeper830Interface. A null, empty or
     * unlisted id returns null, so callers must check the result.
     */
    @Override
    public DeviceCtrlInterface getDeviceCtrlInterface(String productId, String devId) {
        if(!TextUtils.isEmpty(productId)){
            switch (productId){
                case LIB_RG_SWEEPER_U0_T1:
                case LIB_RG_SWEEPER_U0_T2:
                case LIB_RG_SWEEPER_U1_T1:
                case LIB_RG_SWEEPER_U1_T2:
                    return new SweeperD5Interface(devId);
                case LIB_RG_SWEEPER_U0_T3:
                    return new SweeperD7Interface(devId);
                case LIB_RG_SWEEPER_U0_T4:
                case LIB_RG_SWEEPER_U0_T5:
                    return new  Sweeper830Interface(devId);
            }
        }
        return null;
    }
}
