/*
 * Handles the two captcha steps of a code-entry screen: requesting a code and then checking the
 * code the user typed. Both steps post the caller's map through subscribeAsk.
 */
package com.ps.app.lib.model;

import android.content.Context;

import io.reactivex.rxjava3.core.Observer;

import java.util.Map;

public class InputCodeModel extends ApiModel {
    public InputCodeModel(Context context) {
        super(context);
    }

    /**
     * 发送验证码
     */
    public void sendCaptcha(Map<String, Object> map, Observer observer) {
        subscribeAsk(commonService.sendCaptcha(map), observer);
    }
    /**
     * 校验验证码
     */
    public void verifyCaptcha(Map<String, Object> map, Observer observer) {
        subscribeAsk(commonService.verifyCaptcha(map), observer);
    }
}
