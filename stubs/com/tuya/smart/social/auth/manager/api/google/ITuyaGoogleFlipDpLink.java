// Stand-in for the Tuya cloud SDK (not served): the answer to whether Google Assistant deep linking is offered.
package com.tuya.smart.social.auth.manager.api.google;

import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean;

public interface ITuyaGoogleFlipDpLink {
    void onSuccess(GoogleDpLinkBean bean);

    void onFailure(String errorCode, String errorMsg);
}
