/*
 * Drives the Alexa account-linking requests for a presenter: it owns one AmazonBusiness and turns
 * each network outcome into a result sent through the BaseModel helpers with one of the WHAT_
 * codes, for a handler to read. isBindAlexa differs, reporting straight to a caller-supplied
 * callback instead of the handler. onDestroy releases the business object.
 */
package com.tuya.social.amazon.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAlexaSupport;
import com.tuya.smart.social.auth.manager.api.bean.AlexaBindResultBean;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.bean.BindAccountResult;
import com.tuya.social.amazon.business.AmazonBusiness;

public class AlexaBindModel extends BaseModel {

    /**
     * Message codes passed to resultError and resultSuccess; they are unique only within this
     * model, since AmazonAlexaModel reuses 1 and 2 with other meanings.
     */
    public static final int WHAT_OBTAIN_AMAZON_URL_FAIL = 1;
    public static final int WHAT_OBTAIN_AMAZON_URL_SUCCESS = 2;
    public static final int WHAT_BIND_AMAZON_URL_FAIL = 3;
    public static final int WHAT_BIND_AMAZON_URL_SUCCESS = 4;

    /**
     * Created with the model and released in onDestroy.
     */
    AmazonBusiness amazonBusiness = new AmazonBusiness();

    public AlexaBindModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void obtainAmazonUrl() {
        amazonBusiness.obtainAmazonUrl(new Business.ResultListener<AmazonUrlBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AmazonUrlBean result, String e) {
                resultError(WHAT_OBTAIN_AMAZON_URL_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AmazonUrlBean result, String e) {
                resultSuccess(WHAT_OBTAIN_AMAZON_URL_SUCCESS, result);
            }
        });
    }

    public void bindAlexaAccount(String amazonCode) {
        amazonBusiness.bindAlexaAccount(amazonCode, new Business.ResultListener<BindAccountResult>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, BindAccountResult result, String e) {
                resultError(WHAT_BIND_AMAZON_URL_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, BindAccountResult result, String e) {
                // Only the skill name from the bind result is passed on, not the whole bean; a
                // null result here would throw before anything reaches the handler.
                resultSuccess(WHAT_BIND_AMAZON_URL_SUCCESS, result.getSkillName());
            }
        });
    }

    /**
     * The callback is invoked directly from the listener with the error code and message or with
     * the parsed bean, so no WHAT_ code is involved and the callback must not be null.
     */
    public void isBindAlexa(final ITuyaAlexaSupport callback) {
        amazonBusiness.obtainAmazonSupport(new Business.ResultListener<AlexaBindResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AlexaBindResultBean alexaBindResultBean, String error) {
                callback.onFailure(
                        businessResponse.errorCode,
                        businessResponse.errorMsg
                );
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AlexaBindResultBean alexaBindResultBean, String result) {
                callback.onSuccess(alexaBindResultBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        amazonBusiness.onDestroy();
    }
}
