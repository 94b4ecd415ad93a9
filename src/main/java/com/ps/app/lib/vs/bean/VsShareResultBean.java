/*
 * A single-field response holder. shareUrl is the address the service returns, or null if the
 * field is absent.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * The link made for a shared cooking result.
 */
public class VsShareResultBean implements Serializable {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
