/*
 * A single text field for one scrolling message.
 */
package com.ps.app.lib.bean;

/**
 * 首页跑马灯的一条消息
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
