/*
 * Serializable carrier for one timer's settings: time, loops, timer id and name, sn, a data-point
 * id and value, and an updateOrAdd flag. Every field except that flag is a String, and none is
 * validated, so callers fill in and read back exactly the text they need.
 */
package com.caldator.filter.bean;

import java.io.Serializable;

public class FilterAddTimerClearBean implements Serializable {

    private String time;
    private String loops;
    private String timerId;
    private String timerName;
    /**
     * Single flag that separates the update path from the add path; which value means which is
     * decided by the code that reads it.
     */
    private boolean updateOrAdd;
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isUpdateOrAdd() {
        return updateOrAdd;
    }

    public void setUpdateOrAdd(boolean updateOrAdd) {
        this.updateOrAdd = updateOrAdd;
    }

    /**
     * Declared partway down the class with dpId; like the other fields, it is plain text that
     * callers set and read back.
     */
    private String dpiValue;

    public String getDpiValue() {
        return dpiValue;
    }

    public void setDpiValue(String dpiValue) {
        this.dpiValue = dpiValue;
    }

    private String dpId;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getTimerName() {
        return timerName;
    }

    public void setTimerName(String timerName) {
        this.timerName = timerName;
    }
}
