/*
 * Registers this module's name, version and build details with ModuleInfoManager when the content
 * provider is created, so registration runs at app start without an explicit call from app code.
 */
package com.caldator.bind;

import com.ps.app.main.lib.base.BaseContentProvider;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

public class BindAutoInitContentProvider extends BaseContentProvider {
    @Override
    public boolean onCreate() {
        //注册
        ModuleInfoBean info = new ModuleInfoBean();
        info.mName = "lib_bind";
        info.mVersion = "2.1.1";
        info.mBuildTime = "2022/06/30/17:36";
        info.mBuildToolsVersion = "30.0.2";
        info.mMinSdkVersion = "19";
        info.mTargetSdkVersion = "30";
        ModuleInfoManager.registerModule(info);

        return false;
    }
}
