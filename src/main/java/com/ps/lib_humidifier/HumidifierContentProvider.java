/*
 * Registers the humidifier device entries and module information when the provider is created.
 * Keys T1 and T2 share one CheckDevice that opens H8MainActivity, T3 gets its own that opens
 * LH650MainActivity, and name, version, build time and SDK levels are copied from BuildConfig into
 * a ModuleInfoBean for ModuleInfoManager.
 */
package com.ps.lib_humidifier;

import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.lib_humidifier.activity.H8MainActivity;
import com.ps.lib_humidifier.activity.LH650MainActivity;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

/**
 * 注册设备入口及模块信息
 */
public class HumidifierContentProvider extends BaseContentProvider {

    @Override
    public boolean onCreate() {
        CheckDevice checkDeviceH8 = new CheckDevice(H8MainActivity.class);
        // Both keys map to the same instance, so either one opens H8MainActivity.
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_HUMIDIFIER_U0_T1, checkDeviceH8);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_HUMIDIFIER_U0_T2, checkDeviceH8);

        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_HUMIDIFIER_U0_T3, new CheckDevice(LH650MainActivity.class));

        /**
         * 注册模块信息
         */
        ModuleInfoBean userModuleInfo = new ModuleInfoBean();
        userModuleInfo.mName = BuildConfig.lib_name;
        userModuleInfo.mVersion = BuildConfig.lib_version;
        userModuleInfo.mBuildTime = BuildConfig.lib_build_time;
        userModuleInfo.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        userModuleInfo.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        userModuleInfo.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(userModuleInfo);
        return false;
    }


}
