package com.ps.app.lib.bean;

/**
 * 首页跑马灯
 */
public class MarqueeBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
