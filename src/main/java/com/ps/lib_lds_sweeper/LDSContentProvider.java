/*
 * Registers this library's device ids with DeviceOpenUtil and its module information with
 * ModuleInfoManager. Android creates content providers while the application starts, before the
 * application's own onCreate, so onCreate serves as a startup hook and the provider holds no data.
 * Each id is bound to a CheckDevice that carries the main screen to open for that id. Two module
 * records are registered, both with the same version and build values.
 */
package com.ps.lib_lds_sweeper;

import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.lib_lds_sweeper.a900.activity.A900MainActivity;
import com.ps.lib_lds_sweeper.m7.activity.M7MainActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100MainActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100OtaActivity;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

public class LDSContentProvider extends BaseContentProvider {

    @Override
    public boolean onCreate() {
        // One shared instance serves both ids, so U0_T1 and U0_T2 both open M7MainActivity.
        CheckDevice ldsM7 = new CheckDevice(M7MainActivity.class);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_LDS_SWEEPER_U0_T1, ldsM7);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_LDS_SWEEPER_U0_T2, ldsM7);

        // 900A and U0_T5 share this instance and therefore the A900 screen.
        CheckDevice ldsA = new CheckDevice(A900MainActivity.class);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_LDS_SWEEPER_900A, ldsA);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_LDS_SWEEPER_U0_T5, ldsA);

        // The V100 entry overrides the replace hooks: one maps OtaActivity to V100OtaActivity in
        // ActivityReplaceManager, and the other removes that mapping again.
        CheckDevice ldsV1 = new CheckDevice(V100MainActivity.class) {
            @Override
            public void initReplace() {
                ActivityReplaceManager.put(OtaActivity.class, V100OtaActivity.class);
            }

            @Override
            public void recycleReplace() {
                ActivityReplaceManager.remove(OtaActivity.class);
            }
        };
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_LDS_SWEEPER_U0_T4, ldsV1);

        // The first record describes the library itself under its own name.
        ModuleInfoBean infoBean = new ModuleInfoBean();
        infoBean.mName = BuildConfig.lib_name;
        infoBean.mVersion = BuildConfig.lib_version;
        infoBean.mBuildTime = BuildConfig.lib_build_time;
        infoBean.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        infoBean.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        infoBean.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(infoBean);

        // The second record uses the 900A id as its name but copies the library's version, build
        // time and SDK values.
        ModuleInfoBean infoBean900A = new ModuleInfoBean();
        infoBean900A.mName = CheckDevice.LIB_LDS_SWEEPER_900A;
        infoBean900A.mVersion = BuildConfig.lib_version;
        infoBean900A.mBuildTime = BuildConfig.lib_build_time;
        infoBean900A.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        infoBean900A.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        infoBean900A.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(infoBean900A);

        return false;
    }

}
