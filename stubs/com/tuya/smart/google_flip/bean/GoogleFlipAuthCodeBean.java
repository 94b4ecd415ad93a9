// Stand-in for the Tuya cloud SDK (not served): the code that authorizes Google Assistant app flip.
package com.tuya.smart.google_flip.bean;

public class GoogleFlipAuthCodeBean {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
