/*
 * Sends the Alexa OAuth2 authorization parameters to one session-bound backend API and hands the
 * typed result to the caller's listener asynchronously.
 */
package com.tuya.social.amazon.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.social.amazon.bean.AmazonAlexaAuthResult;

/**
 * Description :oauth2
 */
public class AmazonAlexaAuthBusiness extends Business {

    /**
     * Backend API name; every request goes out under version "1.0" of it.
     */
    private static final String API_AMAZON_AUTH = "tuya.proxy.login.link.getOauth2ResponseUri";

    /**
     * Each argument is posted under its own field name without checks, and the listener receives
     * the parsed AmazonAlexaAuthResult.
     */
    public void authAmazonAlexa(String skillType, String from, String clientId, String responseType, String state, String scope, String redirectUri, String authAction, ResultListener<AmazonAlexaAuthResult> listener) {
        ApiParams mApiParams = new ApiParams(API_AMAZON_AUTH, "1.0");
        mApiParams.putPostData("skillType", skillType);
        mApiParams.putPostData("from", from);
        mApiParams.putPostData("clientId", clientId);
        mApiParams.putPostData("responseType", responseType);
        mApiParams.putPostData("state", state);
        mApiParams.putPostData("scope", scope);
        mApiParams.putPostData("redirectUri", redirectUri);
        mApiParams.putPostData("authAction", authAction);
        // Marks the request as needing a logged-in session.
        mApiParams.setSessionRequire(true);
        asyncRequest(mApiParams, AmazonAlexaAuthResult.class, listener);
    }
}
