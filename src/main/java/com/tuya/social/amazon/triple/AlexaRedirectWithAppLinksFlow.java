/*
 * Handles the successful redirect app link of a bind request. The code and state query parameters
 * are read at construction, and conditionMatch() requires AlexaBindRedirectAppLinks to recognize
 * the link and both values to be present. access() then passes them to AmazonBindProcessActivity
 * as a bind_result.
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.L;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class AlexaRedirectWithAppLinksFlow extends AbsFlow {
    public static final String TAG = "AlexaRedirectWithAppLinksFlow";
    private IAppLinks mAppLinks;
    private Uri mAppLinkData;
    private String code = "";
    private String state = "";

    public AlexaRedirectWithAppLinksFlow(AppCompatActivity activity, Intent intent) {
        super(activity, intent);
        this.mAppLinks = new AlexaBindRedirectAppLinks();
        this.mAppLinkData = mInComingIntent != null ? mInComingIntent.getData() : null;
        initQueryParams();
    }

    private void initQueryParams() {
        code = mAppLinkData != null ? mAppLinkData.getQueryParameter("code") : null;
        state = mAppLinkData != null ? mAppLinkData.getQueryParameter("state") : null;
    }

    @Override
    public boolean conditionMatch() {
        if (mInComingIntent == null && mAppLinkData == null)  {
            return false;
        }

        return mAppLinks.isAppLinks(mInComingIntent) && code != null && state != null;
    }

    @Override
    public void access() {
        // the returned state must match the one stored before the bind request
        if (!PreferencesGlobalUtil.getString("alexa_url_state").equals(state)) {
            L.e(TAG, "alexa url state not equality, can not jump alexa app");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(mActivity, AmazonBindProcessActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("state", state);
        intent.putExtra("type", "bind_result");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity(mActivity, intent, 0, true);
    }

}
