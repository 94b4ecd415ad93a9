/*
 * Registers this sweeper module when Android creates the provider. A single CheckDevice built
 * around M7MainActivity is added to DeviceOpenUtil under two keys. A ModuleInfoBean describing the
 * module's name and build details is then handed to ModuleInfoManager.
 */
package com.ps.lib_lds_sweeper;

import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.lib_lds_sweeper.m7.activity.M7MainActivity;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

public class M7ContentProvider extends BaseContentProvider {
    @Override
    public boolean onCreate() {
        // The same CheckDevice instance is registered under both keys, so either key leads to the
        // same activity class.
        CheckDevice checkDevice = new CheckDevice(M7MainActivity.class);
        DeviceOpenUtil.addCheckDeviceInterface("lib_lds_sweeper_u0_t1", checkDevice);
        DeviceOpenUtil.addCheckDeviceInterface("lib_lds_sweeper_u0_t2", checkDevice);
        ModuleInfoBean moduleInfoBean = new ModuleInfoBean();
        moduleInfoBean.mName = "lib_lds_sweeper";
        moduleInfoBean.mVersion = "1.0.0";
        moduleInfoBean.mBuildTime = "2021/08/16/20:01";
        moduleInfoBean.mBuildToolsVersion = "30.0.2";
        moduleInfoBean.mMinSdkVersion = "19";
        moduleInfoBean.mTargetSdkVersion  = "30";
        ModuleInfoManager.registerModule(moduleInfoBean);
        return false;
    }

}
