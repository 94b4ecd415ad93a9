/*
 * A plain holder with no logic: open decides whether the entry shows, and url gives the page it
 * leads to.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * Whether the Facebook share entry shows, and the page it opens.
 */
public class VsFacebookOpenBean implements Serializable {
    private String url;
    private boolean open;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
