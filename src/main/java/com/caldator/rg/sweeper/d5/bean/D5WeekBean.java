/*
 * Pairs an int day name with a selected flag. A new row starts unselected, because a boolean field
 * defaults to false.
 */
package com.caldator.rg.sweeper.d5.bean;

/**
 * One weekday row of the repeat picker: the day's string id and whether the timer repeats on it.
 */
public class D5WeekBean {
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
