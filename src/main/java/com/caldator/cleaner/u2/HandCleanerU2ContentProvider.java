/*
 * Registers two hand cleaner product ids with DeviceOpenUtil when the provider is created, each
 * bound to a CheckDevice that opens its own main activity, then records this library's build
 * metadata with ModuleInfoManager. Each CheckDevice pairs an initReplace that installs a local
 * skin name, and for T2 also an OTA activity substitution, with a recycleReplace that removes the
 * same entries under the same keys.
 */
package com.caldator.cleaner.u2;

import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.f20.activity.F20MainActivity;
import com.ps.lib.hand.cleaner.f20.activity.F20OtaActivity;
import com.ps.lib.hand.cleaner.p11.activity.HandCleanerMainActivity;

import skin.support.utils.LocalSkinManager;
import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

/**
 * 配置启动器
 */
public class HandCleanerU2ContentProvider extends BaseContentProvider {

    @Override
    public boolean onCreate() {
        //手持吸尘器(U2-T1)
        DeviceOpenUtil.addCheckDeviceInterface("lib_hand_cleaner_u2_t1",new CheckDevice(HandCleanerMainActivity.class){

            @Override
            public void initReplace() {
                // Both variants use the key _hand_cleaner_u2, so recycleReplace can clear the skin
                // name with that one key whichever device set it.
                LocalSkinManager.addLocalSkinName("_hand_cleaner_u2","hand_cleaner");
            }

            @Override
            public void recycleReplace() {
                LocalSkinManager.removeLocalSkinName("_hand_cleaner_u2");
            }
        });
        //手持吸尘器(U2-T2)
        DeviceOpenUtil.addCheckDeviceInterface("lib_hand_cleaner_u2_t2",new CheckDevice(F20MainActivity.class){

            @Override
            public void initReplace() {
                LocalSkinManager.addLocalSkinName("_hand_cleaner_u2","hand_cleaner");
                //ota升级替换
                ActivityReplaceManager.put(OtaActivity.class, F20OtaActivity.class);
            }

            @Override
            public void recycleReplace() {
                LocalSkinManager.removeLocalSkinName("_hand_cleaner_u2");
                // Paired with the ActivityReplaceManager.put in initReplace and keyed by
                // OtaActivity, so the two methods add and remove the same entry.
                ActivityReplaceManager.remove(OtaActivity.class);
            }
        });
        //保存模块信息
        ModuleInfoBean moduleInfoBean = new ModuleInfoBean();
        // Every field is copied from the generated BuildConfig of this package, not the filter
        // library's one.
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
