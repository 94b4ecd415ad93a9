/*
 * Contract for opening a device screen from a SkipLibraryBean, with defaults that launch an
 * Activity, read the stored country code and uid, and supply no device controller.
 */
package com.ps.app.main.lib.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.bean.SkipLibraryBean;

public interface CheckDeviceInterface {
    boolean open(SkipLibraryBean bean);

    default boolean open(SkipLibraryBean bean, Class<? extends Activity> clazz) {
        initReplace();
        // initReplace runs before the lookup so an implementation can register a substitute
        // Activity in ActivityReplaceManager first.
        Intent intent = new Intent(bean.mContext, ActivityReplaceManager.get(clazz));
        bean.mContext.startActivity(intent);
        return true;
    }

    default void initReplace() {

    }

    default void recycleReplace() {

    }

    default String getCountryCode() {
        return SPStaticUtils.getString("countryCode");
    }

    default String getUid() {
        return SPStaticUtils.getString("uid");
    }

    default DeviceCtrlInterface getDeviceCtrlInterface(String key, String deviceId) {
        return null;
    }
}
