// Stand-in for the Tuya cloud SDK (not served): the Google Assistant link service of the Google flip bundle, over the tree's GoogleFlipBusiness.
package com.tuya.smart.google_flip;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.google_flip.model.GoogleFlipBusiness;
import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean;
import com.tuya.smart.social.auth.manager.api.google.GoogleFlipService;
import com.tuya.smart.social.auth.manager.api.google.ITuyaGoogleFlipDpLink;

public class GoogleFlipServiceImpl extends GoogleFlipService {
    @Override
    public void isSupportBindGoogleFlip(ITuyaGoogleFlipDpLink callback) {
        new GoogleFlipBusiness().getIsSupportBindGoogleFlip(new Business.ResultListener<GoogleDpLinkBean>() {
            @Override
            public void onFailure(BusinessResponse response, GoogleDpLinkBean result, String apiName) {
                callback.onFailure(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, GoogleDpLinkBean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }
}
