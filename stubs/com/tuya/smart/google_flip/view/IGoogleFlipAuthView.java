// Stand-in for the Tuya cloud SDK (not served): the Google Assistant app-flip screen's view.
package com.tuya.smart.google_flip.view;

public interface IGoogleFlipAuthView {
    void getGoogleFlipAuthCodeSuccess(String authCode);

    void getGoogleFlipAuthCodeError(String errorCode, String errorMsg);
}
