/*
 * Holds the session values for a filter device in static fields and hands control to the shared
 * opening logic for one target activity. open copies ids, locale, name, tag and role flags out of
 * the SkipLibraryBean into the statics, then calls the interface's default open with the activity
 * class given at construction. Because the fields are static, every instance writes the same slots
 * and the most recent open wins.
 */
package com.caldator.filter;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.CheckDeviceInterface;

/**
 * 配置所需要的业务参数和页面进行跳转
 */
public class CheckDevice implements CheckDeviceInterface {

    /**
     * Activity class passed to the default open; set once per instance by the constructor.
     */
    private Class clazz;

    public CheckDevice(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * 产品id
     */
    public static final String LIB_FILTER_U0_T1 = "lib_filter_u0_t1";
    /**
     * 产品id
     */
    public static final String LIB_FILTER_U0_T2 = "lib_filter_u0_t2";
    /**
     * 产品id
     */
    public static final String LIB_FILTER_U0_T3 = "lib_filter_u0_t3";
    /**
     * 任务名称
     */
    public static final String TASK_NAME = "A8TIMER";
    /**
     * 设备id
     */
    public static String DEVICE_ID;
    /**
     * 设备名称
     */
    public static String DEVICE_NAME;
    /**
     * 家庭id
     */
    public static long HOME_ID;
    /**
     * 语言
     */
    public static String LANGUAGE;
    /**
     * 国家
     */
    public static String COUNTRY_CODE;
    /**
     * 产品id
     */
    public static String PID;
    /**
     * 用户id
     */
    public static String USER_ID;
    /**
     * 标记
     */
    public static String TAG;
    /**
     * 设备类型分类
     */
    public static final int DEVICE_TYPE = 2;
    /**
     * 是否是设备管理人
     */
    public static boolean IS_ADMIN;
    /**
     * 是否是分享界面进入
     */
    public static boolean IS_SHARE;


    @Override
    public boolean open(SkipLibraryBean skipLibraryBean) {
        LogUtils.d("CheckDevice open");
        // homeBean and deviceBean are dereferenced without checks, so a null one throws before any
        // statics after this point are set or any launch happens.
        HOME_ID = skipLibraryBean.homeBean.getHomeId();
        DEVICE_ID = skipLibraryBean.deviceBean.getDevId();
        LANGUAGE = skipLibraryBean.language;
        COUNTRY_CODE = skipLibraryBean.countryCode;
        PID = skipLibraryBean.deviceBean.getProductId();
        USER_ID = skipLibraryBean.apiUid;
        DEVICE_NAME = skipLibraryBean.deviceBean.getName();
        TAG = skipLibraryBean.tag;
        // Only role value 2 counts as admin; any other role leaves IS_ADMIN false.
        IS_ADMIN = skipLibraryBean.homeBean.getRole() == 2;
        IS_SHARE = skipLibraryBean.isRemoveShare;
        return CheckDeviceInterface.super.open(skipLibraryBean,clazz);
    }
}
