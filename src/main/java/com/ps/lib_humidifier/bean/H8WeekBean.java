/*
 * Mutable holder for one repeat-list day; name is a string resource id to resolve with getString
 * before display, and a new day starts unselected.
 */
package com.ps.lib_humidifier.bean;

/**
 * One week day of a repeat list: its name string id and whether it is selected.
 */
public class H8WeekBean {
    private int name;
    private boolean select;

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
