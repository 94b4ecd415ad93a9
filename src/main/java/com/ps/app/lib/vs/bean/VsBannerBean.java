/*
 * Serializable banner entry: a picture plus the target opened when it is tapped.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * A banner picture; jumpType 1 opens the cookbook cookbookId, any other type the web page jumpPath.
 */
public class VsBannerBean implements Serializable {
    private String picture;
    /**
     * Defaults to 0 when missing, which falls under the "any other type" rule and so uses
     * jumpPath.
     */
    private int jumpType;
    /**
     * Only meaningful when jumpType isn't 1.
     */
    private String jumpPath;
    /**
     * Only meaningful when jumpType is 1.
     */
    private String cookbookId;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public String getCookbookId() {
        return cookbookId;
    }

    public void setCookbookId(String cookbookId) {
        this.cookbookId = cookbookId;
    }
}
