/*
 * Plugs the U2 fryer variant into the shared fryer module when the provider is created. A single
 * CheckDevice built around FryerHomeActivity is registered under two device keys. Its initReplace
 * adds a local skin name pair and pairs each shared fryer screen with its U2 counterpart in
 * ActivityReplaceManager. The module's build metadata from BuildConfig is then registered with
 * ModuleInfoManager.
 */
package com.caldator.fryers.u2;

import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.caldator.fryer.activity.FryerCreateCookbookActivity;
import com.caldator.fryer.activity.FryerHomeActivity;
import com.caldator.fryer.activity.FryerMyCookbookActivity;
import com.caldator.fryers.u2.activity.FryerU2CookingDetailsActivity;
import com.caldator.fryers.u2.activity.FryerU2CreateCookbookActivity;
import com.caldator.fryers.u2.activity.FryerU2MyCookbookActivity;
import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;

import skin.support.utils.LocalSkinManager;
import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

public class FryerU2ContentProvider extends BaseContentProvider {

    @Override
    public boolean onCreate() {

        // Both keys below refer to this one anonymous instance, so initReplace does the same work
        // for either key.
        CheckDevice checkDevice = new CheckDevice(FryerHomeActivity.class){
            @Override
            public void initReplace() {

                LocalSkinManager.addLocalSkinName("_fryer_u2","fryer");

                // Home is paired with itself, so the shared home screen is used unchanged. The
                // cookbook and cooking screens are paired with U2 subclasses.
                ActivityReplaceManager.put(FryerHomeActivity.class, FryerHomeActivity.class);
                ActivityReplaceManager.put(FryerMyCookbookActivity.class, FryerU2MyCookbookActivity.class);
                ActivityReplaceManager.put(FryerCookingDetailsActivity.class, FryerU2CookingDetailsActivity.class);
                ActivityReplaceManager.put(FryerCreateCookbookActivity.class, FryerU2CreateCookbookActivity.class);
            }
        };
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u2_t1",checkDevice);
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u2_t2",checkDevice);

        // Copies the name, version, build time and SDK level strings field by field from the
        // generated BuildConfig.
        ModuleInfoBean bean = new ModuleInfoBean();
        bean.mName              = BuildConfig.lib_name ;
        bean.mVersion           = BuildConfig.lib_version;
        bean.mBuildTime         = BuildConfig.lib_build_time;
        bean.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        bean.mMinSdkVersion     = BuildConfig.lib_minSdkVersion;
        bean.mTargetSdkVersion  = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(bean);
        return false;
    }
}
