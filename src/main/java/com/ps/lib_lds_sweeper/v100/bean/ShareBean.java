/*
 * Single-field holder; shareLink stays null until set and is passed on unchanged.
 */
package com.ps.lib_lds_sweeper.v100.bean;

/**
 * 创建分享返回的分享链接（/api/v1/clean/share/create）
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
