/*
 * Mutable holder for one repeat day; the name int must be resolved with getString before display,
 * and a new day starts unselected.
 */
package com.ps.lib_lds_sweeper.m7.bean;

/**
 * 重复周期中的一天：名称为字符串资源 id
 */
public class M7WeekBean {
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
