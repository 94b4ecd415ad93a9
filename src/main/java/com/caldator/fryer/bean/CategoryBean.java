/*
 * An id and a name with getters only, so a category cannot be changed through this class once
 * built.
 */
package com.caldator.fryer.bean;

import java.io.Serializable;

/**
 * A cookbook category from /api/v1/cookbook/category.
 */
public class CategoryBean implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
