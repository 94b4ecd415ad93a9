/*
 * There is only a getter for url, so the address is read but never set through this class.
 */
package com.caldator.fryer.bean;

/**
 * The stored picture of an uploaded recipe image.
 */
public class ImageBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
