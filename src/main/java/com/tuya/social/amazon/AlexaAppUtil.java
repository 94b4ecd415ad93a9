/*
 * Reports whether the Alexa app is installed on the device and reads two remote config values for
 * the Alexa app-links flow. The config values come from one remote config path and fall back to
 * local defaults when a key is absent.
 */
package com.tuya.social.amazon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.tangram.api.TuyaConfig;

public class AlexaAppUtil {
    private static final String TAG = "AlexaAppUtil";
    private static final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
    /**
     * Fallback returned by alexaAppLinksMinVersionCode when the remote config holds no value for
     * the minimum version code.
     */
    private static final long REQUIRED_MINIMUM_VERSION_CODE = 866607211;

    private static final String TANGRAM_GROUP_AMAZON_LOGIN = "amazonLogin";
    private static final String TANGRAM_CONFIG_NAME_ALEXA_APP_LINKS = "alexaAppLinks";
    /**
     * Joins group and config name with a colon, giving "amazonLogin:alexaAppLinks" as the lookup
     * path.
     */
    static final String TANGRAM_PATH = TANGRAM_GROUP_AMAZON_LOGIN + ":" + TANGRAM_CONFIG_NAME_ALEXA_APP_LINKS;
    private static final String CONFIG_TOGGLE_IS_ALEXA_SUPPORT_APP_LINKS = "isAlexaSupportAppLinks";
    private static final String CONFIG_APP_LINKS_MIN_VC = "appLinksMinimumVersionCode";

    /**
     * The result depends only on whether the package lookup succeeds. No version code is compared.
     * Any exception, such as the package not being installed, leaves the default false.
     */
    public static boolean doesAlexaAppSupportAppToApp(Context context) {
        boolean supportApp2App = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(ALEXA_PACKAGE_NAME, PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                supportApp2App = true;
            }
        } catch (Exception ignored) {
            // Ignore and return default.
        }
        return supportApp2App;
    }

    @Deprecated
    public static boolean isAlexaSupportAppLinksToggle() {
        // Defaults to false, so the toggle is off unless the remote config sets it.
        boolean isSupported = TuyaConfig.path(TANGRAM_PATH).valueBoolean(CONFIG_TOGGLE_IS_ALEXA_SUPPORT_APP_LINKS, false);
        L.d(TAG, "tangram isAlexaSupportAppLinksToggle: " + isSupported);
        return isSupported;
    }

    @Deprecated
    public static long alexaAppLinksMinVersionCode() {
        long minVersionCode = TuyaConfig.path(TANGRAM_PATH).valueLong(CONFIG_APP_LINKS_MIN_VC, REQUIRED_MINIMUM_VERSION_CODE);
        L.d(TAG, "tangram alexaAppLinksMinVersionCode: " + minVersionCode);
        return minVersionCode;
    }
}
