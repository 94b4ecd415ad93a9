/*
 * Carries two strings from the reply, a URL and a description text, with no logic.
 */
package com.ps.app.lib.bean;

/**
 * 关于我们
 */
public class BrandBean {
    private String url;
    private String description;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
