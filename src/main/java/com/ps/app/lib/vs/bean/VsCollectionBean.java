/*
 * Serializable record of a cookbook's favourite state after a change.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * A cookbook's favourite state after a change, posted to the screens that show it.
 */
public class VsCollectionBean implements Serializable {
    /**
     * Screens match their item against this id before applying the new state.
     */
    private String cookbookId;
    /**
     * true means favourited. The field defaults to false.
     */
    private boolean like;
    /**
     * Total count after the change, so receivers can overwrite their value rather than add or
     * subtract.
     */
    private int collectCount;

    public String getCookbookId() {
        return cookbookId;
    }

    public void setCookbookId(String cookbookId) {
        this.cookbookId = cookbookId;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
