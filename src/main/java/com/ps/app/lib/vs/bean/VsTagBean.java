/*
 * Combines data from the service (id, content, sort, tagType and userId) with selected, which
 * defaults to false until set. A screen can therefore mark followed tags on the same objects it
 * received.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * A tag the user may follow; tagType names its group ("1", "2" or "3" in the tag list).
 */
public class VsTagBean implements Serializable {
    private String id;
    private String content;
    private int sort;
    /**
     * tagType is an int while the tag groups are keyed by strings, so compare it with the int
     * value, for example 2 rather than "2".
     */
    private int tagType;
    private String userId;
    private boolean selected;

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
