/*
 * Holds just a tag id and its type, a smaller shape than VsTagBean. The tag's id is named tagId
 * here.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * One followed tag sent to the tag save request.
 */
public class VsTagSaveBean implements Serializable {
    private String tagId;
    private int tagType;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
