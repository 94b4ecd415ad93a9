/*
 * Drives the Google account-linking screen. getAuthCode goes through GoogleFlipModel, whose
 * handler messages arrive in handleMessage and are passed to the view either as an auth code or as
 * an error. linkGoogleAssistantAuthor opens the link in the Google Home app when it is installed
 * and otherwise falls back to the in-app web route, while linkMoreOtherStyle opens a URL with an
 * optional device id. onDestroy releases the model and clears the context, so no method that uses
 * mContext should run after it.
 */
package com.tuya.smart.google_flip.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;
import com.tuya.smart.google_flip.model.GoogleFlipModel;
import com.tuya.smart.google_flip.utils.GoogleAppUtils;
import com.tuya.smart.google_flip.view.IGoogleFlipAuthView;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class GoogleFlipAuthPresenter extends BasePresenter {

    private IGoogleFlipAuthView view;
    private GoogleFlipModel model;
    private Context mContext;

    private static final String TAG = "GoogleFlipAuthPresenter";

    public GoogleFlipAuthPresenter(Context context, IGoogleFlipAuthView view) {
        this.mContext = context;
        this.view = view;
        // Passing mHandler makes the model's resultSuccess and resultError messages arrive in this
        // presenter's handleMessage.
        model = new GoogleFlipModel(context, mHandler);

    }

    public void getAuthCode() {
        model.getAuthCode();
    }

    public void linkGoogleAssistantAuthor(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            boolean isSupport = GoogleAppUtils.doesGoogleAppSupportAppToApp(mContext);
            if (isSupport) {
                intent.setPackage(GoogleAppUtils.GOOGLE_HOME_PACKAGE);
                // mContext is cast to Activity, so this path needs the presenter to be built with
                // an Activity context; a failed cast is caught below and also leads to the
                // fallback.
                ActivityUtils.startActivity((Activity) mContext, intent,
                        Activity.RESULT_CANCELED, true);
            } else {
                openGoogleFallback(url);
            }
        } catch (Exception exception) {
            // Any exception thrown while building or starting the intent sends the user to the
            // tuyaweb route instead.
            openGoogleFallback(url);
        }
    }

    private void openGoogleFallback(String uri) {
        Bundle bundle = new Bundle();
        // The URL is passed under the key "Uri" for the tuyaweb route to read.
        bundle.putString("Uri", uri);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
    }

    public void linkMoreOtherStyle(String url, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            openUrlWithWebActivity(mContext, url, null);
        } else {
            openUrlWithWebActivity(mContext, url, deviceId);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
        mContext = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case GoogleFlipModel.WHAT_GET_GOOGLE_FLIP_CODE_SUCCESS:
                Result result1 = (Result) msg.obj;
                GoogleFlipAuthCodeBean codeBean = (GoogleFlipAuthCodeBean) result1.getObj();
                view.getGoogleFlipAuthCodeSuccess(codeBean.getAuthCode());
                break;
            case GoogleFlipModel.WHAT_GET_GOOGLE_FLIP_CODE_FAIL:
                Result result2 = (Result) msg.obj;
                view.getGoogleFlipAuthCodeError(result2.getErrorCode(), result2.getError());
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void openUrlWithWebActivity(Context context, String url, String devId) {

        if (TextUtils.isEmpty(devId)) {
            UrlRouter.execute(context, url);
        } else {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("deviceid", devId)
                    .toString();
            UrlRouter.execute(context, url);
        }

    }
}
