/*
 * Stores and reads back one Alexa URL string in app preferences under a single fixed key, so each
 * save replaces the previous value.
 */
package com.tuya.social.amazon.model;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class AlexaUrlCache {

    public static final String KEY_ALEXA_URL = "key_alexa_url";

    public static void saveAlexaUrl(String url) {
        PreferencesUtil.set(KEY_ALEXA_URL, url);
    }

    public static String getAlexaUrlFromCache() {
        return PreferencesUtil.getString(KEY_ALEXA_URL);
    }
}
