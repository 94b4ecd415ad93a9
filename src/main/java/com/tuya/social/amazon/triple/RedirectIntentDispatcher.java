/*
 * Routes a bind redirect intent to the first matching flow: the success app link with code and
 * state is tried first, then AlexaRedirectWithWebFlow, then the error app link. The activity is
 * finished when none of them matches. Each flow is built fresh, and only the first match runs
 * access().
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.L;

public class RedirectIntentDispatcher implements IDispatcher {
    private static final String TAG = "RedirectIntentDispatcher";
    private AppCompatActivity mActivity;


    public RedirectIntentDispatcher(AppCompatActivity activity) {
        this.mActivity = activity;
    }


    @Override
    public void dispatch(Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        Uri uri = intent.getData();
        boolean isWeb = Intent.ACTION_VIEW.equals(action) && uri != null;
        if (isWeb) {
            printUri(uri);
        }

        IFlow iFlow;

        iFlow = new AlexaRedirectWithAppLinksFlow(mActivity,intent);
        if (iFlow.conditionMatch()) {
            L.d(TAG, "isRedirect-WithAppLinks");
            iFlow.access();
            return;
        }

        iFlow = new AlexaRedirectWithWebFlow(mActivity,intent);
        if (iFlow.conditionMatch()) {
            L.d(TAG, "isRedirect-WithWeb");
            iFlow.access();
            return;
        }

        // Because the error flow comes last, a link carrying code, state and error together is
        // treated as a success by the first flow.
        iFlow = new AlexaErrorWithAppLinksFlow(mActivity,intent);
        if (iFlow.conditionMatch()) {
            L.d(TAG, "isError-WithAppLinks");
            iFlow.access();
            return;
        }

        L.w(TAG, "undefined intent:" + intent.toString());
        mActivity.finish();
    }

    private void printUri(Uri uri) {
        L.d(TAG, "scheme = " + uri.getScheme() + ", host = " + uri.getHost() + ", path = " + uri.getPath() + ", query = " + uri.getQuery());
    }
}
