/*
 * One class covers both keywords and tags, so cookbookAppRspList may be null and callers must
 * check it before use. The type nests with VsFoodBookBean in both directions: a cookbook lists
 * tags of this type, and this type lists cookbooks.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A search keyword or a tag shown as text; a keyword carries the cookbooks it finds.
 */
public class VsSearchTextBean implements Serializable {
    private String id;
    private String content;
    private List<VsFoodBookBean> cookbookAppRspList;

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

    public List<VsFoodBookBean> getCookbookAppRspList() {
        return cookbookAppRspList;
    }

    public void setCookbookAppRspList(List<VsFoodBookBean> cookbookAppRspList) {
        this.cookbookAppRspList = cookbookAppRspList;
    }
}
