/*
 * Gives the personal-data screens their account calls. The image upload, nickname change, account
 * cancellation and user-info request go through commonService and verifyTokenSubscribe with the
 * caller's observer. uploadTuYaImage instead hands the file straight to the TuyaHomeSdk user
 * instance with a boolean callback. No state is kept between calls; each method starts one
 * request, and results arrive only through the passed listener.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.ps.app.main.lib.api.ApiObserver;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.reactivex.rxjava3.core.Observer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalDataModel extends ApiModel {

    public PersonalDataModel(Context context) {
        super(context);
    }

    public void uploadImage(RequestBody body, MultipartBody.Part part, ApiObserver<Object> apiObserver) {
        verifyTokenSubscribe(commonService.uploadFile(body, part),apiObserver);
    }

    public void uploadTuYaImage(File file, IBooleanCallback iBooleanCallback) {
        TuyaHomeSdk.getUserInstance().uploadUserAvatar(file,iBooleanCallback);
    }

    public void modifyNickname(String nickname, ApiObserver<Object> apiObserver) {
        // The request body is a one-entry map keyed "nickname"; HashMap accepts a null value, so a
        // null nickname is put in as is.
        Map<String,String> _params = new HashMap<>(1);
        _params.put("nickname",nickname);
        verifyTokenSubscribe(commonService
                .modifyNickname(_params),apiObserver);
    }

    public void accountCancel(String username, ApiObserver<Object> apiObserver) {
        Map<String,String> _params = new HashMap<>(1);
        _params.put("username",username);
        verifyTokenSubscribe(commonService.accountCancel(_params),apiObserver);
    }

    public void getUserInfo(Observer observer) {
        verifyTokenSubscribe(commonService.getUserInfo(),observer);
    }
}
