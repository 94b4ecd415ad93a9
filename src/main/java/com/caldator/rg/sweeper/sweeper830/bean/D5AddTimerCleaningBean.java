/*
 * Serializable holder for one timer entry: an update flag and four strings for dpi value, time,
 * loops and timer id, set and read through plain accessors without checks.
 */
package com.caldator.rg.sweeper.sweeper830.bean;

import java.io.Serializable;

public class D5AddTimerCleaningBean implements Serializable {
    /**
     * Starts false until setUpdateTimer is called.
     */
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

    @Override
    public String toString() {
        // Joins the fields by concatenation under the fixed label shown; a null field prints as
        // null inside the quotes.
        return "D7AddTimerCleaningBean{" +
                "isUpdateTimer=" + isUpdateTimer +
                ", dpiValue='" + dpiValue + '\'' +
                ", time='" + time + '\'' +
                ", loops='" + loops + '\'' +
                ", timerId='" + timerId + '\'' +
                '}';
    }
}
