/*
 * Serializable holder for a timer entry: a boolean updateOrAdd flag and seven strings for dpi
 * value, dp id, time, loops, timer id, timer name and sn, all passed through plain accessors
 * without validation.
 */
package com.caldator.rg.sweeper.sweeper830.bean;

import java.io.Serializable;

public class D5sAddTimerClearBean implements Serializable {
    /**
     * Starts false; nothing in this bean acts on it, so its meaning comes from the code that reads
     * it.
     */
    private boolean updateOrAdd;

    private String dpiValue;
    private String dpId;
    private String time;
    private String loops;
    private String timerId;
    private String timerName;
    /**
     * Null until setSn is called, like every string field here.
     */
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

    public String getDpiValue() {
        return dpiValue;
    }

    public void setDpiValue(String dpiValue) {
        this.dpiValue = dpiValue;
    }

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
