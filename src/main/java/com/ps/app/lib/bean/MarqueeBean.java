package com.ps.app.lib.bean;

/**
 * One running-text message from /api/v1/app/marquee/list.
 */
public class MarqueeBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
