/*
 * Keeps per-device feature flags in shared preferences under the current device id plus a suffix.
 * water4 turns the water flag on from a firmware version reply, dusCollect sets or clears the
 * collect flag from a capacity code, and getWater4 and getCollect read both flags back for the
 * current user's device.
 */
package com.zalrerix.ldhelper;

import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.javabean.FirmwareVersion;

public class NewAndOldDistinction {

    public static String showWater4 = "_water";
    public static void water4(Object obj) {
        FirmwareVersion firmwareVersion = SocketPackageManager.responseDataToObject(obj, FirmwareVersion.class);

        if (firmwareVersion != null) {
            try {
                String version = firmwareVersion.getVersion();

                // Only the first character is parsed, and the version must be at least two
                // characters long. Example: "2.0.1" gives 2 and sets the flag, "1.9" gives 1 and
                // leaves it, and a non-digit first character throws NumberFormatException, which
                // is caught below.
                if (version != null && version.length() > 1) {
                    String versionStr = version.substring(0, 1);

                    int versionInt = Integer.parseInt(versionStr);
                    if (versionInt >= 2) {

                        UserData userData = MyApplication.getMyApplication().getUserData();

                        if (userData != null) {
                            boolean showVal = SharePreferencesUtils.getBoolean(userData.getDevId() + showWater4);
                            // This method never clears the flag, so once a version of 2 or higher
                            // is seen, the flag stays on for that device id.
                            if (!showVal) {
                                SharePreferencesUtils.putBoolean(userData.getDevId() + showWater4, true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String oneCollect = "_collect";

    //机器尘盒容量数据
    public static void dusCollect(int dustCollectCap) {
        UserData userData = MyApplication.getMyApplication().getUserData();
        if (userData != null) {
            // Only 102 and 101 change the stored flag; any other value leaves it as it was.
            if (102 == dustCollectCap) {
                SharePreferencesUtils.putBoolean(userData.getDevId() + oneCollect, true);
            } else if (101 == dustCollectCap) {
                SharePreferencesUtils.putBoolean(userData.getDevId() + oneCollect, false);
            }
        }
    }

    /**
     * Both readers expect user data to be set already; unlike the writers, they do not check it
     * for null.
     */
    public static boolean getWater4() {
        return SharePreferencesUtils.getBoolean(MyApplication.getMyApplication().getUserData().getDevId() + showWater4);
    }
    public static boolean getCollect() {
        return SharePreferencesUtils.getBoolean(MyApplication.getMyApplication().getUserData().getDevId() + oneCollect);
    }
}
