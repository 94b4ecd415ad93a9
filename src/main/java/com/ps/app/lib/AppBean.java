/*
 * Plain holder for an app name and three URL strings. Setters store values as given and getters
 * return them, each null until set.
 */
package com.ps.app.lib;

public class AppBean {
    private String appName;
    private String urlCn;
    private String urlUs;
    private String urlEu;
    public String getUrlCn() {
        return urlCn;
    }

    public void setUrlCn(String urlCn) {
        this.urlCn = urlCn;
    }

    public String getUrlUs() {
        return urlUs;
    }

    public void setUrlUs(String urlUs) {
        this.urlUs = urlUs;
    }

    public String getUrlEu() {
        return urlEu;
    }

    public void setUrlEu(String urlEu) {
        this.urlEu = urlEu;
    }


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

}
