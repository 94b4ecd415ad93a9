/*
 * Forwards password reset and registration requests: each method passes the caller's map unchanged
 * to commonService.resetPassword or commonService.register and subscribes the listener through
 * subscribeAsk.
 */
package com.ps.app.lib.model;

import android.content.Context;

import io.reactivex.rxjava3.core.Observer;

import java.util.Map;

public class SetPasswordModel extends ApiModel {

    public SetPasswordModel(Context context) {
        super(context);
    }

    public void setPassword(Map<String, Object> params, Observer dataListener) {
        subscribeAsk(commonService
                .resetPassword(params),dataListener);
    }

    public void register(Map<String, Object> params, Observer dataListener) {
        subscribeAsk(commonService
                .register(params),dataListener);
    }

}
