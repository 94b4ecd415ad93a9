// Stand-in for the Tuya cloud SDK (not served): the Alexa OAuth2 screen's view.
package com.tuya.social.amazon.view;

public interface IAmazonAlexaAuthView {
    void onAmazonAlexaAuthSuc(String callBackUrl);

    void onAmazonAlexaAuthErr(String errorCode, String errorMsg);
}
