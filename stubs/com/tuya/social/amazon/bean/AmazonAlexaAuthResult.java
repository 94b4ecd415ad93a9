// Stand-in for the Tuya cloud SDK (not served): the redirect that answers an Alexa OAuth2 request.
package com.tuya.social.amazon.bean;

public class AmazonAlexaAuthResult {
    private String responseUri;

    public String getResponseUri() {
        return responseUri;
    }

    public void setResponseUri(String responseUri) {
        this.responseUri = responseUri;
    }
}
