/*
 * Entity for one row of VERTICAL_SOCIAL: a nullable Long key, a name and a text content.
 */
package com.ps.app.lib.vs.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored value of the recipe module: VsUtils keeps JSON (drafts, browsing history) under a
 * name.
 */
@Entity
public class VerticalSocial {
    /**
     * Null means not yet stored; an insert then fills it from the new row id.
     */
    @Id
    private Long id;
    /**
     * Lookup name under which the content is kept; the column has no unique constraint, so
     * duplicates are allowed.
     */
    private String name;
    /**
     * Stored as TEXT with no length limit, so large JSON fits.
     */
    private String content;

    /**
     * Used by VerticalSocialDao.readEntity to build an object straight from a cursor row.
     */
    public VerticalSocial(Long id, String name, String content) {
        this.id = id;
        this.name = name;
        this.content = content;
    }

    /**
     * Needed so new rows can be created empty and filled through setters.
     */
    public VerticalSocial() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
