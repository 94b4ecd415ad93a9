/*
 * Registers sweeper open handlers with DeviceOpenUtil under each product id when the provider is
 * created, then records this library's build details with ModuleInfoManager. One CheckDevice
 * instance can serve several ids, and each instance is built with the main activity for its model.
 */
package com.caldator.rg.sweeper;

import com.caldator.rg.sweeper.d5.activity.D5MainActivity;
import com.caldator.rg.sweeper.d7.activity.D7MainActivity;
import com.caldator.rg.sweeper.d7.activity.D7OtaActivity;
import com.caldator.rg.sweeper.sweeper830.activity.Sweeper830MainActivity;
import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

/**
 * 用于自动初始化的入口
 */

public class SweeperContentProvider extends BaseContentProvider {
    @Override
    public boolean onCreate() {

        // This one instance is shared by U0_T1 and U0_T2, so both ids open D5MainActivity.
        CheckDevice d5Device = new CheckDevice(D5MainActivity.class);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_RG_SWEEPER_U0_T1, d5Device);

        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_RG_SWEEPER_U0_T2, d5Device);

        // Anonymous subclass that overrides the initReplace and recycleReplace hooks. The first
        // maps OtaActivity to D7OtaActivity in ActivityReplaceManager and the second removes that
        // mapping, so the swap is tied to this U0_T3 handler's hooks.
        CheckDevice d7CheckDevice = new CheckDevice(D7MainActivity.class){
            @Override
            public void initReplace() {
                ActivityReplaceManager.put(OtaActivity.class, D7OtaActivity.class);
            }

            @Override
            public void recycleReplace() {
                ActivityReplaceManager.remove(OtaActivity.class);
            }
        };
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_RG_SWEEPER_U0_T3, d7CheckDevice);

        // U0_T4 and U0_T5 share this instance and open Sweeper830MainActivity.
        CheckDevice Sweeper830CheckDevice = new CheckDevice(Sweeper830MainActivity.class);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_RG_SWEEPER_U0_T4, Sweeper830CheckDevice);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_RG_SWEEPER_U0_T5, Sweeper830CheckDevice);

        // Module metadata is copied from the generated BuildConfig constants.
        ModuleInfoBean spProductModuleInfo = new ModuleInfoBean();
        spProductModuleInfo.mName = BuildConfig.lib_name;
        spProductModuleInfo.mVersion = BuildConfig.lib_version;
        spProductModuleInfo.mBuildTime = BuildConfig.lib_build_time;
        spProductModuleInfo.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        spProductModuleInfo.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        spProductModuleInfo.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(spProductModuleInfo);
        return false;
    }

}
