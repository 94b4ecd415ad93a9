/*
 * Sends a captcha request by passing the caller's parameter map unchanged to
 * commonService.sendCaptcha and subscribing the listener through subscribeAsk rather than
 * verifyTokenSubscribe.
 */
package com.ps.app.lib.model;

import android.content.Context;

import io.reactivex.rxjava3.core.Observer;

import java.util.Map;

public class RegisterModel extends ApiModel {

    public RegisterModel(Context context){
        super(context);
    }

    public void sendCaptcha(Map<String, Object> params, Observer dataListener) {
        subscribeAsk(commonService
                .sendCaptcha(params),dataListener);
    }
}
