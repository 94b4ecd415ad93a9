/*
 * Carries two strings for one banner: the picture's URL and the web URL that goes with it.
 */
package com.ps.app.lib.bean;

/**
 * 首页轮播图
 */
public class BannerBean {
    private String imageUrl;
    private String webUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

}
