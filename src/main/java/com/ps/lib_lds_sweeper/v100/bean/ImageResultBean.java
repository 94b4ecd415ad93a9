/*
 * Single-field holder; url stays null until the reply sets it.
 */
package com.ps.lib_lds_sweeper.v100.bean;

/**
 * 上传分享图片返回的图片地址（/api/v1/clean/share/upload）
 */
public class ImageResultBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
