/*
 * Sends two asynchronous API calls, both version 1.0 and both needing the session: one requests an
 * authorization code and the other fetches link information as a GoogleDpLinkBean. Each result
 * reaches the listener the caller passes in.
 */
package com.tuya.smart.google_flip.model;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;
import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean;

public class GoogleFlipBusiness extends Business {

    private static final String API_GOOGLE_FLIP_GET_CODE = "tuya.proxy.authorization.code.generate";
    private static final String API_GOOGLE_FILP_LINK = "tuya.proxy.login.link.getGoogleLinkInfo";

    public void getGoogleFlipCode(Business.ResultListener<GoogleFlipAuthCodeBean> listener) {
        ApiParams apiParams = new ApiParams(API_GOOGLE_FLIP_GET_CODE, "1.0");
        // The request is marked as needing the logged-in session, which ties the code to the
        // signed-in user.
        apiParams.setSessionRequire(true);
        // The code request is always sent with skillType set to direct_action, while the link
        // request sends no post data.
        apiParams.putPostData("skillType", "direct_action");
        asyncRequest(apiParams, GoogleFlipAuthCodeBean.class, listener);
    }

    public void getIsSupportBindGoogleFlip(Business.ResultListener<GoogleDpLinkBean> listener){
        ApiParams apiParams = new ApiParams(API_GOOGLE_FILP_LINK, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, GoogleDpLinkBean.class,listener);
    }
}
