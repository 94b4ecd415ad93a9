/*
 * Loads text for the agreement screens. getAgreement sends the numeric agreement type through
 * subscribeAsk, while getAboutData calls commonService.getAbout through verifyTokenSubscribe, so
 * the two requests take different subscription paths.
 */
package com.ps.app.lib.model;

import android.content.Context;

import io.reactivex.rxjava3.core.Observer;

public class UserAgreementModel extends ApiModel{
    public UserAgreementModel(Context context) {
        super(context);
    }

    public void getAgreement(int agreementType, Observer dataListener) {
        subscribeAsk(commonService.getAgreement(agreementType), dataListener);
    }

    public void getAboutData(Observer dataListener) {
        verifyTokenSubscribe(commonService
                .getAbout(),dataListener);
    }
}
