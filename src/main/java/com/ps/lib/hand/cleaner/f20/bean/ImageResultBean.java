/*
 * Single-field holder filled from the upload reply; url stays null until set.
 */
package com.ps.lib.hand.cleaner.f20.bean;

/**
 * Answer of the share photo upload: the URL of the stored image.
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
