/*
 * Runs when the provider is created and registers this fryer library with the host. Each library
 * key is mapped to a CheckDevice that knows which home activity to open, and the module's build
 * details are published to ModuleInfoManager. The three T3 keys share one instance that launches
 * T21HomeActivity and switches the skin and five activities to T21 variants. The T1 and T2 keys
 * each get a plain instance that launches FryerHomeActivity.
 */
package com.caldator.fryer;

import com.caldator.fryer.activity.FryerCookbookDetailsActivity;
import com.caldator.fryer.activity.FryerCookingNotesActivity;
import com.caldator.fryer.activity.FryerCreateCookbookActivity;
import com.caldator.fryer.activity.FryerHomeActivity;
import com.caldator.fryer.activity.FryerMyCookbookActivity;
import com.caldator.fryer.activity.FryerMyCookbookDetailsActivity;
import com.caldator.fryer.t21.T21CookbookDetailsActivity;
import com.caldator.fryer.t21.T21CookingNotesActivity;
import com.caldator.fryer.t21.T21CreateCookbookActivity;
import com.caldator.fryer.t21.T21HomeActivity;
import com.caldator.fryer.t21.T21MyCookbookActivity;
import com.caldator.fryer.t21.T21MyCookbookDetailsActivity;
import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;

import skin.support.utils.LocalSkinManager;
import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

public class FryerContentProvider extends BaseContentProvider {

    @Override
    public boolean onCreate() {
        // initReplace and recycleReplace mirror each other. The "_t21" skin name and each activity
        // mapping added in one are removed in the other, so any mapping added to initReplace needs
        // a matching removal here.
        CheckDevice checkDevice = new CheckDevice(T21HomeActivity.class){

            @Override
            public void initReplace() {
                LocalSkinManager.addLocalSkinName("_t21","fryer");
                ActivityReplaceManager.put(FryerMyCookbookActivity.class, T21MyCookbookActivity.class);
                ActivityReplaceManager.put(FryerCookbookDetailsActivity.class, T21CookbookDetailsActivity.class);
                ActivityReplaceManager.put(FryerCookingNotesActivity.class, T21CookingNotesActivity.class);
                ActivityReplaceManager.put(FryerMyCookbookDetailsActivity.class, T21MyCookbookDetailsActivity.class);
                ActivityReplaceManager.put(FryerCreateCookbookActivity.class, T21CreateCookbookActivity.class);
            }

            @Override
            public void recycleReplace() {
                LocalSkinManager.removeLocalSkinName("_t21");
                ActivityReplaceManager.remove(FryerMyCookbookActivity.class);
                ActivityReplaceManager.remove(FryerCookbookDetailsActivity.class);
                ActivityReplaceManager.remove(FryerCookingNotesActivity.class);
                ActivityReplaceManager.remove(FryerMyCookbookDetailsActivity.class);
                ActivityReplaceManager.remove(FryerCreateCookbookActivity.class);
            }
        };
        // The same checkDevice object is registered under all three T3 keys, so each of them opens
        // T21HomeActivity with the same replacements.
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_FRYER_U0_T3,checkDevice);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_FRYER_U1_T3,checkDevice);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_FRYER_U2_T3,checkDevice);
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_FRYER_U0_T1,new CheckDevice(FryerHomeActivity.class));
        DeviceOpenUtil.addCheckDeviceInterface(CheckDevice.LIB_FRYER_U0_T2,new CheckDevice(FryerHomeActivity.class));
        // The module metadata is copied field by field from the generated BuildConfig constants.
        ModuleInfoBean bean = new ModuleInfoBean();
        bean.mName = BuildConfig.lib_name;
        bean.mVersion = BuildConfig.lib_version;
        bean.mBuildTime = BuildConfig.lib_build_time;
        bean.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        bean.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        bean.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(bean);
        return false;
    }
}
