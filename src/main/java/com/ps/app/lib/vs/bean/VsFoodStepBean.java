/*
 * Holds one step's text. There is no index field, so step order is the order of the containing
 * list.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * One step of a cookbook.
 */
public class VsFoodStepBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
