/*
 * Changes the user's nickname by wrapping it in a one-entry map keyed "nickname" and sending it
 * through commonService.modifyNickname under verifyTokenSubscribe, the same request
 * PersonalDataModel.modifyNickname builds.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.ps.app.main.lib.api.ApiObserver;

import java.util.HashMap;
import java.util.Map;

public class SetNicknameModel extends ApiModel {

    public SetNicknameModel(Context context) {
        super(context);
    }

    public void modifyNickname(String nickname, ApiObserver<Object> apiObserver) {
        Map<String,String> _params = new HashMap<>(1);
        _params.put("nickname",nickname);
        verifyTokenSubscribe(commonService.modifyNickname(_params),apiObserver);
    }

}
