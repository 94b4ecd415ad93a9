/*
 * Single-field holder filled from the share reply; shareLink is null until set and is passed on
 * unchanged.
 */
package com.ps.lib.hand.cleaner.f20.bean;

/**
 * Answer of the share creation: the link that is handed to the share sheet.
 */
public class ShareBean {
    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
