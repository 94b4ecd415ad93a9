/*
 * Extends the skin library's ModuleInfoBean with a public mLib900aVersion field and overrides
 * toString so that field is printed after the inherited ones.
 */
package com.ps.lib_lds_sweeper.a900.bean;

import skin.support.utils.ModuleInfoBean;

public class Lib900aModuleInfoBean extends ModuleInfoBean {
    public String mLib900aVersion;

    @Override
    public String toString() {
        // Keeps the parent's ModuleInfoBean{ label and starts each field on a new line; a null
        // field prints as null.
        return "ModuleInfoBean{" +
                "\nmName='" + mName + '\'' +
                "\n, mVersion='" + mVersion + '\'' +
                "\n, mBuildTime='" + mBuildTime + '\'' +
                "\n, mBuildToolsVersion='" + mBuildToolsVersion + '\'' +
                "\n, mMinSdkVersion='" + mMinSdkVersion + '\'' +
                "\n, mTargetSdkVersion='" + mTargetSdkVersion + '\'' +
                "\n, mLib900aVersion='" + mLib900aVersion + '\'' +
                '}';
    }
}
