/*
 * Holds one appointment's fields to create or edit: a value string, the time, the loops string, a
 * timer id, and a flag for whether the current timer is being modified. Implementing Serializable
 * lets the whole object be passed as one serialized value, for example as an Intent extra. Every
 * field is a plain getter/setter pair and nothing checks the values.
 */
package com.ps.lib_humidifier.bean;

import java.io.Serializable;

public class H8AddAppointmentBean implements Serializable {

    /** 是否修改current定时 */
    private boolean isUpdateTimer;

    private String dpiValue;

    private String time;

    private String loops;

    private String timerId;

    public boolean isUpdateTimer() {
        return isUpdateTimer;
    }

    public void setUpdateTimer(boolean updateTimer) {
        isUpdateTimer = updateTimer;
    }

    public String getDpiValue() {
        return dpiValue;
    }

    public void setDpiValue(String dpiValue) {
        this.dpiValue = dpiValue;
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
}
