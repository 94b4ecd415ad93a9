/*
 * Opens a device's screen from a SkipLibraryBean. open copies the home, device, user and locale
 * details into public static fields and keeps the device type in lower case. It then runs
 * initReplace and starts the activity that ActivityReplaceManager returns for the class given at
 * construction. The fields are static and shared, so each open overwrites the values from the
 * previous device.
 */
package com.ps.lib.hand.cleaner;

import android.content.Context;
import android.content.Intent;

import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.CheckDeviceInterface;

import skin.support.utils.LocalSkinManager;

public class CheckDevice implements CheckDeviceInterface {
    /**
     * The u0_t1 constant is the key HandCleanerContentProvider registers the
     * HandCleanerMainActivity opener under.
     */
    public static final String LIB_HAND_CLEANER_U0_T1 = "lib_hand_cleaner_u0_t1";
    public static final String LIB_HAND_CLEANER_U2_T1 = "lib_hand_cleaner_u2_t1";

    private Class mActivityClass;

    public static String UUID;
    public static String PID;
    public static String LANGUAGE;
    public static String COUNTRY_CODE;
    public static boolean IS_ADMIN;
    public static String USER_ID;
    public static boolean IS_SHARE;
    public static String TAG;
    public static String DEVICE_NAME;
    public static String DEVICE_ID;
    public static long HOME_ID;

    private static String sCurrDeviceType;

    public CheckDevice(Class activityClass) {
        this.mActivityClass = activityClass;
    }

    @Override
    public boolean open(SkipLibraryBean skipLibraryBean) {
        openHumidifierHome(skipLibraryBean.mContext, skipLibraryBean);
        // Returns true whatever the bean holds.
        return true;
    }

    private void openHumidifierHome(Context context, SkipLibraryBean activitySkipBean) {
        HOME_ID = activitySkipBean.homeBean.getHomeId();
        DEVICE_ID = activitySkipBean.deviceBean.getDevId();
        UUID = activitySkipBean.deviceBean.getUuid();
        LANGUAGE = activitySkipBean.language;
        COUNTRY_CODE = activitySkipBean.countryCode;
        PID = activitySkipBean.deviceBean.productId;
        DEVICE_NAME = activitySkipBean.deviceBean.getName();
        USER_ID = activitySkipBean.apiUid;
        // Admin only when the home role is exactly 2.
        IS_ADMIN = 2 == activitySkipBean.homeBean.getRole();
        IS_SHARE = activitySkipBean.isRemoveShare;
        TAG = activitySkipBean.tag;
        sCurrDeviceType = activitySkipBean.mName.toLowerCase();
        // Runs before the activity starts, so any replacements a subclass registers already exist
        // when the new screen opens.
        initReplace();
        context.startActivity(new Intent(context, ActivityReplaceManager.get(mActivityClass)));
    }

    /**
     * Removes the local skin name stored under the "hand_cleaner" tag.
     */
    public static void exit() {
        LocalSkinManager.removeLocalSkinNameForTag("hand_cleaner");
    }

    /**
     * Does nothing here; subclasses override it to register activity replacements.
     */
    @Override
    public void initReplace() {
    }

    /**
     * Null until open has run; otherwise the last opened device's type in lower case.
     */
    public static String getCurrDeviceType() {
        return sCurrDeviceType;
    }
}
