/*
 * Routes an intent to the first authorization flow whose conditionMatch() accepts it: the app-link
 * flow is tried before the after-login flow, and the activity is finished if neither matches. Only
 * one flow's access() runs per dispatch, and the chosen flow is kept in mHandleFlow.
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.L;

public class AlexaAuthIntentDispatcher implements IDispatcher{
    private static final String TAG = "AlexaAuthIntentDispatcher";
    private IFlow mHandleFlow;
    private AppCompatActivity mActivity;

    public AlexaAuthIntentDispatcher(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void dispatch(Intent intent){
        if (intent == null) return;
        String action = intent.getAction();
        Uri uri = intent.getData();
        boolean isWeb = Intent.ACTION_VIEW.equals(action) && uri != null;
        if (isWeb) {
            printUri(uri);
        }

        // Order matters here. An intent that is both a valid app link and carries is_from_login
        // goes down the app-link path, and the after-login flow is never built, so its stored
        // parameters stay unread.
        mHandleFlow = new AlexaAuthWithAppLinksFlow(mActivity, intent);
        if (mHandleFlow.conditionMatch()) {
            L.d(TAG, "isAlexaAuth-WithAppLinks");
            mHandleFlow.access();
            return;
        }

        mHandleFlow = new AlexaAuthAfterLoginFlow(mActivity,intent);
        if (mHandleFlow.conditionMatch()) {
            L.d(TAG, "isAlexaAuth-AfterLogin");
            mHandleFlow.access();
            return;
        }

        L.w(TAG, "undefined intent:" + (intent != null ? intent.toString() : "null"));
        mActivity.finish();
    }

    private void printUri(Uri uri) {
        L.d(TAG, "scheme = " + uri.getScheme() + ", host = " + uri.getHost() + ", path = " + uri.getPath() + ", query = " + uri.getQuery());
    }
}
