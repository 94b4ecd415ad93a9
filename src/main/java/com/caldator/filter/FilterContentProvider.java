/*
 * Registers the three filter product ids with DeviceOpenUtil at provider creation, each bound to a
 * CheckDevice that opens the A8, A9 or A8SE activity, then records this library's build metadata
 * with ModuleInfoManager.
 */
package com.caldator.filter;

import com.caldator.filter.activity.A8AirFilterActivity;
import com.caldator.filter.activity.A8SeAirFilterActivity;
import com.caldator.filter.activity.A9AirFilterActivity;
import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.DeviceOpenUtil;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

/**
 * 配置启动器
 */
public class FilterContentProvider extends BaseContentProvider {

    /**
     * All three instances write the same static fields of CheckDevice; only the activity class
     * they launch differs.
     */
    @Override
    public boolean onCreate() {
        //A8
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_FILTER_U0_T1,new CheckDevice(A8AirFilterActivity.class));
        //A9
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_FILTER_U0_T2,new CheckDevice(A9AirFilterActivity.class));
        //A8SE
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_FILTER_U0_T3,new CheckDevice(A8SeAirFilterActivity.class));
        //保存模块信息
        ModuleInfoBean moduleInfoBean = new ModuleInfoBean();
        // Fields come from this package's own generated BuildConfig, so the registered name and
        // version are those of the filter library.
        moduleInfoBean.mName = BuildConfig.lib_name;
        moduleInfoBean.mVersion = BuildConfig.lib_version;
        moduleInfoBean.mBuildTime = BuildConfig.lib_build_time;
        moduleInfoBean.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        moduleInfoBean.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        moduleInfoBean.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(moduleInfoBean);
        return false;
    }

}
