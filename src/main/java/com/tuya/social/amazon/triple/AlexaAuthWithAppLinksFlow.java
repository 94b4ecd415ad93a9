/*
 * Handles an authorization request arriving as an app link with client_id, response_type, state,
 * scope and redirect_uri query parameters, read from the intent's URI at construction.
 * conditionMatch() accepts it only when AlexaAuthAppLinks recognizes the intent and all five are
 * present. access() then picks an outcome by account state: temporary users go to complete their
 * profile, logged-out users go to login with the request parked in ParamsStorage, and anyone else
 * gets the auth fragment directly.
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.social.amazon.FragmentManagerUtil;
import com.tuya.social.amazon.fragment.AmazonAlexaAuthFragment;
import com.tuya.test.service.amazon_login.R;

public class AlexaAuthWithAppLinksFlow extends AbsFlow{
    private static final String TAG = "AlexaAuthWithAppLinksFlow";
    private IAppLinks mAppLinks;
    private Uri mAppLinkData;

    private String appLinksClientId;
    private String appLinksResponseType;
    private String appLinksState;
    private String appLinksScope;
    private String appLinksRedirectUri;

    public AlexaAuthWithAppLinksFlow(AppCompatActivity activity, Intent intent) {
        super(activity, intent);
        this.mAppLinks = new AlexaAuthAppLinks();
        this.mAppLinkData = mInComingIntent != null ? mInComingIntent.getData() : null;
        initQueryParams();
    }

    private void initQueryParams() {
        // Each value is null when there is no URI or the query lacks that key, which makes
        // conditionMatch() reject the intent.
        appLinksClientId = mAppLinkData != null ? mAppLinkData.getQueryParameter("client_id"):null;
        appLinksResponseType = mAppLinkData != null ? mAppLinkData.getQueryParameter("response_type"):null;
        appLinksState = mAppLinkData != null ? mAppLinkData.getQueryParameter("state"):null;
        appLinksScope = mAppLinkData != null ? mAppLinkData.getQueryParameter("scope"):null;
        appLinksRedirectUri = mAppLinkData != null ? mAppLinkData.getQueryParameter("redirect_uri"):null;
    }
    @Override
    public boolean conditionMatch() {
        return mInComingIntent != null && mAppLinkData != null &&
                mAppLinks.isAppLinks(mInComingIntent)
                && appLinksClientId != null && appLinksResponseType != null && appLinksState != null
                && appLinksScope != null && appLinksRedirectUri != null;
    }

    @Override
    public void access() {
        //补全信息
        LoginUserService serializedService = (LoginUserService) MicroServiceManager.getInstance().findServiceByInterface(LoginUserService.class.getName());
        // Temporary accounts are checked first, so they never reach the login or fragment steps.
        // The activity is finished right after handing off to the completion screen.
        if (serializedService != null && serializedService.isTemporaryUser()) {
            L.d(TAG, "isTemporaryUser");
            serializedService.gotoCompleteUserInfoViewController(mActivity);

            mActivity.finish();
            return;
        }

        //过登录层
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        // Only a found plugin reporting a logged-out user takes the login path. If the plugin
        // lookup returns null, the code falls through to the logged-in branch and shows the
        // fragment.
        if (userPlugin != null && !userPlugin.getUserInstance().isLogin()) {
            L.d(TAG, "isLogout");
            AbsLoginEventService absLoginEventService = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
            // When the login event service cannot be found, nothing is stored and the activity is
            // left open.
            if (absLoginEventService != null) {
                // The request is parked before goLogin and the activity is finished, so it
                // survives only in ParamsStorage, where AlexaAuthAfterLoginFlow reads it back when
                // an intent with is_from_login arrives.
                ParamsStorage.setFromAlexaAuthLeaveToLogin(true);
                ParamsStorage.setFromAlexaAuthParamsClientId(appLinksClientId);
                ParamsStorage.setFromAlexaAuthParamsResponseType(appLinksResponseType);
                ParamsStorage.setFromAlexaAuthParamsState(appLinksState);
                ParamsStorage.setFromAlexaAuthParamsScope(appLinksScope);
                ParamsStorage.setFromAlexaAuthParamsRedirectUri(appLinksRedirectUri);

                Bundle bundle = new Bundle();
                absLoginEventService.goLogin(mActivity, bundle);
                mActivity.finish();
            }


        } else {
            L.d(TAG, "isLogon");
            AmazonAlexaAuthFragment amazonAlexaAuthFragment = null;
            try {
                // As in the after-login flow, a container holding some other fragment type is
                // caught by the try and replaced with a new auth fragment built from this link's
                // parameters.
                amazonAlexaAuthFragment = (AmazonAlexaAuthFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.amazon_login_fl_container);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (amazonAlexaAuthFragment == null) {
                amazonAlexaAuthFragment = AmazonAlexaAuthFragment.newInstance(appLinksClientId, appLinksResponseType, appLinksState, appLinksScope, appLinksRedirectUri, "smart_home_skill", "");
            } else {
                L.d(TAG, "reuse AmazonAlexaAuthFragment");
            }
            FragmentManagerUtil.replaceFragmentInActivity(mActivity.getSupportFragmentManager(), amazonAlexaAuthFragment, R.id.amazon_login_fl_container);
        }
    }
}
