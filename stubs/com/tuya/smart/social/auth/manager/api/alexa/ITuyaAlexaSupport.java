// Stand-in for the Tuya cloud SDK (not served): the answer to whether Alexa app-to-app linking is offered.
package com.tuya.smart.social.auth.manager.api.alexa;

import com.tuya.smart.social.auth.manager.api.bean.AlexaBindResultBean;

public interface ITuyaAlexaSupport {
    void onSuccess(AlexaBindResultBean bindResult);

    void onFailure(String errorCode, String errorMsg);
}
