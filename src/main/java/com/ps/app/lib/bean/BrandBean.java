package com.ps.app.lib.bean;

/**
 * The brand page from /api/v1/app/about: a description and a link.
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
