/*
 * Wraps the Intercom messenger SDK behind static state. init stores the Application and
 * initializes the SDK, and it must run before open because getAndroidID reads the stored
 * Application. open registers the user when needed, logging out first when switching between
 * identified users, then shows the messenger and sends custom attributes. sIsLogin and sUserId
 * record the current registration, so repeated opens with the same id do not register again.
 */
package com.ps.lib_intercom;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IntercomUtil {
    /**
     * Set by init and read by getAndroidID.
     */
    private static Application sApplication;
    private static boolean sIsLogin = false;
    private static String sUserId;
    /**
     * Description from the latest open, sent as a custom attribute by updateUser.
     */
    private static String sContentDescription;

    public static void init(Application application) {
        init(application, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
    }

    public static void init(Application application, String appKey, String appID) {
        sApplication = application;
        Intercom.initialize(application, appKey, appID);
    }

    public static void open(String userId, String contentDescription) {
        sContentDescription = contentDescription;

        if (!sIsLogin) {
            login(userId);
        } else {
            // A different id triggers logout only when the previous id was non-empty; a previously
            // unidentified user is registered again without logout.
            if (!TextUtils.equals(sUserId, userId)) {
                if (!TextUtils.isEmpty(sUserId)) {
                    logout();
                }
                login(userId);
            }
        }
        // Attributes are sent after registration and display, so they apply to the user just
        // registered.
        Intercom.client().displayMessenger();
        updateUser();
    }

    private static void login(String userId) {
        // Stored even when empty, so a later open with a non-empty id finds an empty sUserId and
        // skips logout.
        sUserId = userId;
        if (TextUtils.isEmpty(userId)) {
            Intercom.client().registerUnidentifiedUser();
        } else {
            Registration registration = Registration.create().withUserId(userId);
            Intercom.client().registerIdentifiedUser(registration);
        }
        sIsLogin = true;
    }

    private static void updateUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("UUID", getAndroidID());
        map.put("zh", sContentDescription);
        updateIntercomUserInfo(map);
    }

    /**
     * Every map entry becomes a custom attribute, and all of them go out in one updateUser call.
     */
    public static void updateIntercomUserInfo(Map<String, Object> map) {
        final UserAttributes.Builder userAttributes = new UserAttributes.Builder();
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            userAttributes.withCustomAttribute(entry.getKey(), entry.getValue());
        }
        UserAttributes attributes = userAttributes.build();
        Intercom.client().updateUser(attributes);
    }

    private static void logout() {
        Intercom.client().logout();
        // sUserId is left unchanged; the login that follows overwrites it.
        sIsLogin = false;
    }

    private static String getAndroidID() {
        String androidID = Settings.System.getString(sApplication.getContentResolver(), Settings.System.ANDROID_ID);
        // A null Android ID is sent as an empty string.
        return (androidID == null ? "" : androidID);
    }
}
