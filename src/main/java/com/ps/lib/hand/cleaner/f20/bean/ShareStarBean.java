/*
 * Mutable flag holder; a new star starts unselected because boolean fields default to false.
 */
package com.ps.lib.hand.cleaner.f20.bean;

/**
 * One star of a rating row.
 */
public class ShareStarBean {
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
