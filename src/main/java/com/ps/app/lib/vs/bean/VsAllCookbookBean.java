/*
 * Serializable food-tag item: the tag id, its text in content and a picture reference.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * A food tag with its picture, under which the search page lists all cookbooks.
 */
public class VsAllCookbookBean implements Serializable {
    private String id;
    /**
     * Holds the tag's display text, not a cookbook body.
     */
    private String content;
    /**
     * A picture reference kept as given; this class doesn't load or check it.
     */
    private String picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
