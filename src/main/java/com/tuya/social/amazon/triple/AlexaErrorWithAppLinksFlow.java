/*
 * Handles a redirect app link that reports an error instead of a result. conditionMatch() accepts
 * it when AlexaBindRedirectAppLinks recognizes the link and the link has an error query parameter.
 * access() then either closes the activity or forwards the error to AmazonBindProcessActivity.
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.L;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class AlexaErrorWithAppLinksFlow extends AbsFlow {
    private static final String TAG = "AlexaErrorWithAppLinksFlow";
    private IAppLinks mAppLinks;
    private Uri mAppLinkData;

    private String mErrorCode;


    public AlexaErrorWithAppLinksFlow(AppCompatActivity activity, Intent intent) {
        super(activity, intent);
        this.mAppLinks = new AlexaBindRedirectAppLinks();
        this.mAppLinkData = mInComingIntent != null ? mInComingIntent.getData() : null;
        initQueryParams();
    }

    private void initQueryParams() {
        mErrorCode = mAppLinkData != null ? mAppLinkData.getQueryParameter("error") : null;
    }


    @Override
    public boolean conditionMatch() {
        if (mInComingIntent == null && mAppLinkData == null)  {
            return false;
        }
        return mAppLinks.isAppLinks(mInComingIntent) && mErrorCode != null;
    }

    @Override
    public void access() {
        // errorDesc is null when the link has no error_description parameter, and is the empty
        // string only when there is no URI at all.
        String errorDesc = (mAppLinkData != null ? mAppLinkData.getQueryParameter("error_description") : "");
        L.e(TAG, "error: " + mErrorCode + ", errorDesc: " + errorDesc);
        // A denial such as error=access_denied just closes the screen. Any other code, for example
        // error=server_error, opens the bind process screen as a bind_result carrying both the
        // code and the description, and clears the activities above that screen if it is already
        // in the task.
        if ("access_denied".equals(mErrorCode)) {
            mActivity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(mActivity, AmazonBindProcessActivity.class);
            intent.putExtra("type", "bind_result");
            intent.putExtra("error", mErrorCode);
            intent.putExtra("error_desc", errorDesc);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtils.startActivity(mActivity, intent, 0, true);
        }
    }

}
