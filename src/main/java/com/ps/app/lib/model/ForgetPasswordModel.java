/*
 * Sends a captcha request for the forgotten-password flow by posting the caller's map to the
 * captcha endpoint through subscribeAsk.
 */
package com.ps.app.lib.model;

import android.content.Context;

import io.reactivex.rxjava3.core.Observer;

import java.util.Map;

public class ForgetPasswordModel extends ApiModel {
    public ForgetPasswordModel(Context context) {
        super(context);
    }

    public void sendCaptcha(Map<String, Object> map, Observer observer) {
        subscribeAsk(commonService.sendCaptcha(map), observer);
    }
}
