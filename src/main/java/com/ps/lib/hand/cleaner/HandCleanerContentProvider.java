/*
 * Uses the provider's onCreate as a startup hook for this library. It registers two CheckDevice
 * openers with DeviceOpenUtil, keyed by device type, each starting a different main activity. The
 * second opener swaps OtaActivity for F20OtaActivity in initReplace and removes that swap in
 * recycleReplace. It then records the library's name, version, build time and SDK levels from
 * BuildConfig with ModuleInfoManager.
 */
package com.ps.lib.hand.cleaner;

import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.lib.hand.cleaner.f20.activity.F20MainActivity;
import com.ps.lib.hand.cleaner.f20.activity.F20OtaActivity;
import com.ps.lib.hand.cleaner.p11.activity.HandCleanerMainActivity;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

public class HandCleanerContentProvider extends BaseContentProvider {
    @Override
    public boolean onCreate() {
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_HAND_CLEANER_U0_T1, new CheckDevice(HandCleanerMainActivity.class));
        // Anonymous subclass, so the OTA swap applies only to devices opened under this key.
        DeviceOpenUtil.addCheckDeviceInterface("lib_hand_cleaner_u0_t2", new CheckDevice(F20MainActivity.class) {
            @Override
            public void initReplace() {
                ActivityReplaceManager.put(OtaActivity.class, F20OtaActivity.class);
            }

            @Override
            public void recycleReplace() {
                ActivityReplaceManager.remove(OtaActivity.class);
            }
        });

        // Copies BuildConfig values so the module's build details can be looked up through
        // ModuleInfoManager.
        ModuleInfoBean moduleInfoBean = new ModuleInfoBean();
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
