/*
 * Supports the profile screen by mixing server calls (version and user info) with Tuya SDK calls.
 * The SDK calls check for new messages and bind Alexa or Google with an authorization code. It
 * also downloads a file to a local path through DownloadManager.
 */
package com.ps.app.lib.model;

import android.app.Activity;
import android.content.Context;

import com.ps.app.lib.download.DownFileCallback;
import com.ps.app.lib.download.DownloadManager;
import com.tuya.smart.bind.TuyaSocialLoginBindManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MessageHasNew;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import io.reactivex.rxjava3.core.Observer;

public class MyFragModel extends ApiModel {
    public MyFragModel(Context context) {
        super(context);
    }

    public void getVersion(Observer observer) {
        // Version and user info both go through verifyTokenSubscribe, with the caller's observer
        // receiving the Result.
        verifyTokenSubscribe(commonService.version(), observer);
    }

    public void getUserInfo(Observer observer) {
        verifyTokenSubscribe(commonService.getUserInfo(), observer);
    }

    public void getMessage(ITuyaDataCallback<MessageHasNew> callback) {
        // The callback receives a MessageHasNew describing whether unread messages exist.
        TuyaHomeSdk.getMessageInstance().requestMessageNew(callback);
    }

    public void downloadPath(String url, String path, DownFileCallback callback){
        // The download is set up with the URL first, then run with the target path. Progress and
        // completion arrive on callback.
        DownloadManager.getInstance().downloadPath(url).download(path, callback);
    }

    public void alexaBind(Activity activity, String authCode, ITuyaResultCallback<Boolean> callback) {
        // The binding call needs the current Activity and the authorization code, and its Boolean
        // result arrives on callback.
        TuyaSocialLoginBindManager.Companion.getInstance().alexaBind(activity, authCode, callback);
    }

    public void googleBind(Activity activity, String authCode, ITuyaResultCallback<Boolean> callback) {
        TuyaSocialLoginBindManager.Companion.getInstance().googleBind(activity, authCode, callback);
    }
}
