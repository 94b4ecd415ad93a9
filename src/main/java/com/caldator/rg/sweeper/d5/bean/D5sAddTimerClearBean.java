/*
 * Serializable carrier for adding or updating a cleaning timer: an add-or-update flag, a timer
 * name and id, time, loops, a value with its dp id, and an sn string. It has no logic beyond plain
 * accessors, and every string field stays null until it is set.
 */
package com.caldator.rg.sweeper.d5.bean;

import java.io.Serializable;

public class D5sAddTimerClearBean implements Serializable {
    /**
     * Defaults to false when the bean is created, until setUpdateOrAdd is called.
     */
    private boolean updateOrAdd;//是否 更新定时
    private String dpiValue;
    private String time;
    private String loops;
    private String timerId;
    private String timerName;
    /**
     * Paired with dpiValue; both are free strings, and nothing here checks that they belong
     * together.
     */
    private String dpId;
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
