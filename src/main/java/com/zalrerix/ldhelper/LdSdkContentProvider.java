/*
 * Runs its registrations once, when the platform creates the provider, which happens before the
 * application's own onCreate.
 */
package com.zalrerix.ldhelper;

import android.app.Activity;
import android.text.TextUtils;

import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.libconfig.AutoInitManager;
import com.ps.app.main.lib.utils.CheckDeviceInterface;
import com.ps.app.main.lib.utils.DeviceOpenUtil;

/**
 * Registers the panel SDK with the app when the provider is created, as every device module
 * does: its start-up (SdkHelper.init and the 900A switches) with the application's start hook,
 * and its home page under the 900A tag, first in that tag's list (index 0), ahead of the A900
 * panel, which stays reachable under its other tag.
 */
public class LdSdkContentProvider extends BaseContentProvider {
    public static final String TAG_900A = "lib_900a";

    @Override
    public boolean onCreate() {
        // The host is only registered here, not started.
        AutoInitManager.getInstance().addAutoInitInterface(new LdSdkHost());
        DeviceOpenUtil.addCheckDeviceInterface(TAG_900A, new CheckDeviceInterface() {
            @Override
            public boolean open(SkipLibraryBean bean) {
                // A null or empty countryCode becomes 0; any other value must be a decimal int, or
                // parseInt throws NumberFormatException out of open.
                int countryCode = TextUtils.isEmpty(bean.countryCode) ? 0 : Integer.parseInt(bean.countryCode);
                // mContext must be an Activity for the cast to succeed.
                SdkHelper.startHomePage((Activity) bean.mContext, bean.apiUid, bean.homeBean.getHomeId(), countryCode, bean.deviceBean);
                return true;
            }
        }, 0);
        // The registrations above have already run, whatever this returns.
        return false;
    }
}
