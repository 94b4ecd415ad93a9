/*
 * A mutable holder for the advert's content, its navigation target and its display window. It
 * checks nothing itself, so whoever reads it must enforce the validity window and the show flag.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * The open-screen advert: shown for ruleTime seconds within its validity; jumpType as in VsBannerBean.
 * show records that it has been shown once.
 */
public class VsScreenBean implements Serializable {
    private String picture;
    private int jumpType;
    /**
     * jumpPath and cookbookId are separate targets, and either is null when the response omits it.
     */
    private String jumpPath;
    private String cookbookId;
    private int ruleTime;
    /**
     * The start and end of validity are kept as strings, so comparing them with the clock needs
     * parsing by the caller.
     */
    private String validTimeStart;
    private String validTimeEnd;
    /**
     * show defaults to false, so a newly built instance counts as not yet shown.
     */
    private boolean show;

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

    public int getRuleTime() {
        return ruleTime;
    }

    public void setRuleTime(int ruleTime) {
        this.ruleTime = ruleTime;
    }

    public String getValidTimeStart() {
        return validTimeStart;
    }

    public void setValidTimeStart(String validTimeStart) {
        this.validTimeStart = validTimeStart;
    }

    public String getValidTimeEnd() {
        return validTimeEnd;
    }

    public void setValidTimeEnd(String validTimeEnd) {
        this.validTimeEnd = validTimeEnd;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
