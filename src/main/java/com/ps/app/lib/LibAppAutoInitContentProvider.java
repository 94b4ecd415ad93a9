/*
 * Copies this module's name, version, build time, build tools version and SDK levels from
 * BuildConfig into a ModuleInfoBean and registers it with ModuleInfoManager inside onCreate.
 * Registration therefore happens when Android creates the provider during process startup, ahead
 * of Application.onCreate, with no explicit call.
 */
package com.ps.app.lib;

import com.ps.app.main.lib.base.BaseContentProvider;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

/**
 *下载模块依赖，模块初始化时需要添加的信息类：ModuleInfoBean保存模块信息方便使用
 * 此处名称尽量用lib_ 开始便于区分
 */
public class LibAppAutoInitContentProvider extends BaseContentProvider {

    @Override
    public boolean onCreate() {
        ModuleInfoBean moduleInfoBean=new ModuleInfoBean();
        moduleInfoBean.mName=BuildConfig.lib_name;
        moduleInfoBean.mVersion=BuildConfig.lib_version;
        moduleInfoBean.mBuildTime=BuildConfig.lib_build_time;
        moduleInfoBean.mBuildToolsVersion=BuildConfig.lib_buildToolsVersion;
        moduleInfoBean.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        moduleInfoBean.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(moduleInfoBean);
        return false;
    }

}
