/*
 * Adapts GoogleFlipBusiness to the MVP layer. getAuthCode runs the code request and turns its
 * outcome into a handler message: success carries the bean, and failure carries the response's
 * error code and message. Both constructors create the business object, and onDestroy releases it.
 */
package com.tuya.smart.google_flip.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;

public class GoogleFlipModel extends BaseModel {

    /**
     * These are message what values; GoogleFlipAuthPresenter switches on them to tell success from
     * failure.
     */
    public static final int WHAT_GET_GOOGLE_FLIP_CODE_SUCCESS = 1;
    public static final int WHAT_GET_GOOGLE_FLIP_CODE_FAIL = 2;

    private GoogleFlipBusiness googleFlipBusiness;

    public GoogleFlipModel(Context context, SafeHandler handler) {
        super(context, handler);
        initBusiness();
    }

    private void initBusiness() {
        googleFlipBusiness = new GoogleFlipBusiness();
    }

    public GoogleFlipModel(Context context) {
        super(context);
        initBusiness();
    }

    @Override
    public void onDestroy() {
        googleFlipBusiness.onDestroy();
    }

    public void getAuthCode() {
        googleFlipBusiness.getGoogleFlipCode(new Business.ResultListener<GoogleFlipAuthCodeBean>() {
            @Override
            public void onFailure(BusinessResponse b, GoogleFlipAuthCodeBean result, String error) {
                // The error string argument is ignored, so the code and message reported come from
                // the BusinessResponse.
                resultError(WHAT_GET_GOOGLE_FLIP_CODE_FAIL, b.getErrorCode(), b.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse b, GoogleFlipAuthCodeBean result, String error) {
                resultSuccess(WHAT_GET_GOOGLE_FLIP_CODE_SUCCESS, result);
            }
        });
    }
}
