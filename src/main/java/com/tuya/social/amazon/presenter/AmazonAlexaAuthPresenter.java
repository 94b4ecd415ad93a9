/*
 * Starts Alexa OAuth2 authorization for a view and reports the outcome back to it: the model is
 * built with the presenter's inherited handler, so its results arrive in handleMessage, which
 * unpacks the Result and calls the matching view method.
 */
package com.tuya.social.amazon.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.social.amazon.model.AmazonAlexaModel;
import com.tuya.social.amazon.view.IAmazonAlexaAuthView;

/**
 * alexa oauth2
 */
public class AmazonAlexaAuthPresenter extends BasePresenter {

    private AmazonAlexaModel mModel;
    private IAmazonAlexaAuthView mView;

    public AmazonAlexaAuthPresenter(Context context, IAmazonAlexaAuthView view) {
        mView = view;
        mModel = new AmazonAlexaModel(context, mHandler);
    }

    public void authAmazonAlexa(String skillType, String from, String clientId, String state, String scope, String redirectUri, String authAction) {
        // The response type is fixed to "code", so callers cannot choose another OAuth2 flow.
        mModel.authAmazonAlexa(skillType, from, clientId, "code", state, scope, redirectUri, authAction);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case AmazonAlexaModel.WHAT_ALEXA_AUTH__SUCCESS:
                // The payload is the response URI string that AmazonAlexaModel placed into the
                // Result on success.
                Result result = (Result) msg.obj;
                String callBackUrl = (String) result.getObj();
                mView.onAmazonAlexaAuthSuc(callBackUrl);
                break;
            case AmazonAlexaModel.WHAT_ALEXA_AUTH_FAIL:
                Result errResult = (Result) msg.obj;
                mView.onAmazonAlexaAuthErr(errResult.getErrorCode(), errResult.getError());
                break;
        }
        // Every message, handled or not, is still passed to the superclass, whose return value is
        // used.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
