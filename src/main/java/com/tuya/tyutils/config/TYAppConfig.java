/*
 * Holds process-wide app settings in static fields: init stores the debug flag, context,
 * application and channel, and the getters serve them or fill gaps lazily. getContext,
 * getApplication and getClassLoader fall back in a chain that ends at TYUtilsCore.getApplication,
 * and getVersionName caches the package version after its first lookup. getRegionType reads a
 * "region" entry from the manifest meta-data, and isChineseLang inspects the default locale.
 */
package com.tuya.tyutils.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.tyutils.core.TYUtilsCore;
import com.tuya.tyutils.logger.TYLogUtil;

import java.util.Locale;

public class TYAppConfig {
    private static final String TAG = "TYAppConfig";
    // log
    public static final String APP_TAG = "TUYA";
    /**
     * application env
     */
    public static boolean DEBUG;
    // for oem only
    private static boolean isOEM;
    /**
     * application info
     */
    private static ClassLoader mClassLoader;
    private static Application mApplication;
    private static Context mContext;
    private static String mVersion;
    /**
     * Reported by getFlavor until init replaces it with the channel.
     */
    private static String mFlavor = "tuya";


    public static void init(Context context, String channel, boolean debug) {
        DEBUG = debug;
        mContext = context;
        // The application context is cast to Application, so init expects a context whose
        // application context is an Application.
        mApplication = (Application) context.getApplicationContext();
        mFlavor = channel;
    }

    public static Context getContext() {
        // Before init, the context falls back to the application, which itself may come from
        // TYUtilsCore.
        if (mContext == null)
            mContext = TYAppConfig.getApplication();
        return mContext;
    }

    public static void setOEMTag(boolean b) {
        isOEM = b;
    }

    public static boolean isOEM() {
        return isOEM;
    }

    /**
     * 获取基础版本具体服务区域。全部区域的话返回FULL
     *
     * @return 基础版本具体服务区域
     */
    public static TYRegionEnum getRegionType() {
        // FULL is returned when the meta-data is missing, the value is empty, no enum value
        // matches, or the package lookup fails.
        TYRegionEnum regionEnum = TYRegionEnum.FULL;
        try {
            Bundle metaData = mContext.getPackageManager().
                    getApplicationInfo(mContext.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA).
                    metaData;
            if (metaData == null) {
                return regionEnum;
            }
            String value = metaData.getString("region");

            if (TextUtils.isEmpty(value)) {
                return regionEnum;
            }

            // Both sides are lowercased with a fixed locale, so matching ignores case regardless
            // of device language; a value "Abc" matches an enum value "ABC".
            value = value.toLowerCase(Locale.CHINA);
            for (TYRegionEnum tmp : TYRegionEnum.values()) {
                if (tmp.getValue().toLowerCase(Locale.CHINA).equals(value)) {
                    regionEnum = tmp;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return regionEnum;
    }

    public synchronized static String getVersionName() {
        // The first result, real or fallback, is cached for the life of the process.
        if (mVersion != null) {
            return mVersion;
        } else {
            try {
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                mVersion = packageInfo.versionName;
            } catch (Exception ex) {
                TYLogUtil.e(TAG, "getVersionName exception, msg: " + ex.getMessage());
                // The fallback version is cached too, so the failing lookup is not retried.
                mVersion = "1.0.0";
            }
        }

        return mVersion;
    }

    /**
     * Synchronized so concurrent first calls resolve the application only once.
     */
    public synchronized static Application getApplication() {
        if (mApplication == null) {
            mApplication = TYUtilsCore.getApplication();
        }
        return mApplication;
    }

    public static String getApplicationName(Context context, String packageName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
            // A package that is not installed has no label to look up.
            return null;
        }
        // Returns null only for a package that is not installed; otherwise the label is cast to
        // String.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public synchronized static ClassLoader getClassLoader() {
        if (mClassLoader == null) {
            mClassLoader = TYAppConfig.getApplication().getClassLoader();
        }
        return mClassLoader;
    }

    public static boolean isChineseLang() {
        // The country code is compared against "ZH" after uppercasing, then the language against
        // "zh"; a zh_CN locale matches through its language.
        String country = Locale.getDefault().getCountry().toUpperCase();
        if (!TextUtils.isEmpty(country)) {
            if (country.equals("ZH")) {
                return true;
            }
        }
        if (Locale.getDefault().getLanguage().equals("zh")) {
            return true;
        }
        return false;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static String getFlavor() {
        return mFlavor;
    }
}
