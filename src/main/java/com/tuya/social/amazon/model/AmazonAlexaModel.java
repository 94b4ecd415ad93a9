/*
 * Runs the Alexa OAuth2 authorization request for AmazonAlexaAuthPresenter: both constructors
 * create an AmazonAlexaAuthBusiness, and each request's outcome is sent through the BaseModel
 * helpers with WHAT_ALEXA_AUTH__SUCCESS or WHAT_ALEXA_AUTH_FAIL.
 */
package com.tuya.social.amazon.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.social.amazon.bean.AmazonAlexaAuthResult;
import com.tuya.social.amazon.business.AmazonAlexaAuthBusiness;

public class AmazonAlexaModel extends BaseModel {

    public static final int WHAT_ALEXA_AUTH__SUCCESS = 1;

    public static final int WHAT_ALEXA_AUTH_FAIL = 2;

    private AmazonAlexaAuthBusiness mBusiness;

    public AmazonAlexaModel(Context context, SafeHandler handler) {
        super(context, handler);
        initBusiness();
    }

    public AmazonAlexaModel(Context context) {
        super(context);
        initBusiness();
    }

    /**
     * Shared by both constructors, so mBusiness is never null once construction finishes.
     */
    private void initBusiness() {
        mBusiness = new AmazonAlexaAuthBusiness();
    }

    public void authAmazonAlexa(String skillType, String from, String clientId, String responseType, String state, String scope, String redirectUri, String authAction) {
        mBusiness.authAmazonAlexa(skillType, from, clientId, responseType, state, scope, redirectUri, authAction, new Business.ResultListener<AmazonAlexaAuthResult>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AmazonAlexaAuthResult result, String apiName) {
                // Failure carries only the backend error code and message; the raw result and API
                // name are dropped.
                resultError(WHAT_ALEXA_AUTH_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AmazonAlexaAuthResult result, String apiName) {
                // Only the response URI is forwarded; the presenter casts it to String and treats
                // it as the callback URL.
                resultSuccess(WHAT_ALEXA_AUTH__SUCCESS, result.getResponseUri());
            }
        });
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
