// Stand-in for the Intercom support chat SDK (not rebuilt): keeps the registered user and attributes in this process; the messenger screen is not shown.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.LinkedHashMap;
import java.util.Map;

public class Intercom {
    private static Intercom instance;

    private final Application application;
    private final String apiKey;
    private final String appId;
    private boolean registered;
    private String userId;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private Intercom(Application application, String apiKey, String appId) {
        this.application = application;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        instance = new Intercom(application, apiKey, appId);
    }

    public static synchronized Intercom client() {
        // Before initialize the calls still land, on a client with no app key.
        if (instance == null) instance = new Intercom(null, null, null);
        return instance;
    }

    public void registerUnidentifiedUser() {
        registered = true;
        userId = null;
    }

    public void registerIdentifiedUser(Registration registration) {
        registered = true;
        userId = registration.getUserId();
    }

    public void updateUser(UserAttributes userAttributes) {
        if (registered) attributes.putAll(userAttributes.getCustomAttributes());
    }

    /** The chat screen is the vendor's; the stand-in shows nothing. */
    public void displayMessenger() {
    }

    public void logout() {
        registered = false;
        userId = null;
        attributes.clear();
    }
}
