// Stand-in for the Tuya cloud SDK (not served): the Amazon consent page that links the account.
package com.tuya.social.amazon.bean;

public class AmazonUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
