/*
 * Holds a fixed title and a changeable select flag. RepeatAdapter reads the flag to mark the row
 * and passes the title on a tap.
 */
package com.aliyun.iot.ilop.demo.appointment.pop;

/**
 * One repeat option of an appointment and whether it is the chosen one.
 */
public class RepeatBean {
    private final String title;
    private boolean select;

    public RepeatBean(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
