/*
 * Static wrappers around PreferencesGlobalUtil that park an authorization request across the login
 * detour: a leave-to-login flag plus client_id, response_type, state, scope and redirect_uri, each
 * with a getter, setter and remover under a fixed preference key. AlexaAuthWithAppLinksFlow writes
 * all of them before sending the user to login, and AlexaAuthAfterLoginFlow reads and removes the
 * five parameters.
 */
package com.tuya.social.amazon.triple;

import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class ParamsStorage {
    public static boolean isFromAlexaAuthLeaveToLogin() {
        return PreferencesGlobalUtil.getBoolean("is_redirect_to_login");
    }

    public static void setFromAlexaAuthLeaveToLogin(boolean value) {
        PreferencesGlobalUtil.set("is_redirect_to_login", value);
    }

    public static void clearFromAlexaAuthLeaveToLogin() {
        PreferencesGlobalUtil.remove("is_redirect_to_login");
    }

    /**
     * The keys are plain names such as client_id with no prefix, so any other code using the same
     * global key shares the value.
     */
    public static String getFromAlexaAuthParamsClientId() {
        return PreferencesGlobalUtil.getString("client_id");
    }

    public static void setFromAlexaAuthParamsClientId(String value) {
        PreferencesGlobalUtil.set("client_id", value);
    }

    public static void clearFromAlexaAuthParamsClientId() {
        PreferencesGlobalUtil.remove("client_id");
    }

    public static String getFromAlexaAuthParamsResponseType() {
        return PreferencesGlobalUtil.getString("response_type");
    }

    public static void setFromAlexaAuthParamsResponseType(String value) {
        PreferencesGlobalUtil.set("response_type", value);
    }

    public static void clearFromAlexaAuthParamsResponseType() {
        PreferencesGlobalUtil.remove("response_type");
    }

    /**
     * This "state" key is separate from the "alexa_url_state" preference that
     * AlexaRedirectWithAppLinksFlow compares against, so writing one does not change the other.
     */
    public static String getFromAlexaAuthParamsState() {
        return PreferencesGlobalUtil.getString("state");
    }

    public static void setFromAlexaAuthParamsState(String value) {
        PreferencesGlobalUtil.set("state", value);
    }

    public static void clearFromAlexaAuthParamsState() {
        PreferencesGlobalUtil.remove("state");
    }

    public static String getFromAlexaAuthParamsScope() {
        return PreferencesGlobalUtil.getString("scope");
    }

    public static void setFromAlexaAuthParamsScope(String value) {
        PreferencesGlobalUtil.set("scope", value);
    }

    public static void clearFromAlexaAuthParamsScope() {
        PreferencesGlobalUtil.remove("scope");
    }

    public static String getFromAlexaAuthParamsRedirectUri() {
        return PreferencesGlobalUtil.getString("redirect_uri");
    }

    public static void setFromAlexaAuthParamsRedirectUri(String value) {
        PreferencesGlobalUtil.set("redirect_uri", value);
    }

    public static void clearFromAlexaAuthParamsRedirectUri() {
        PreferencesGlobalUtil.remove("redirect_uri");
    }
}
