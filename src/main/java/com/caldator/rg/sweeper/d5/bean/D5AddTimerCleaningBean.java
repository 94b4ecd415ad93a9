/*
 * Serializable carrier for a timed-cleaning request, made of string fields plus an update flag,
 * with no logic beyond accessors and a printable form.
 */
package com.caldator.rg.sweeper.d5.bean;

import java.io.Serializable;

public class D5AddTimerCleaningBean implements Serializable {
    private boolean isUpdateTimer;//是否 更新定时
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
        // Prints every field: string fields are wrapped in single quotes and show as null when
        // unset, while the flag is printed bare. The leading label is fixed literal text.
        return "D7AddTimerCleaningBean{" +
                "isUpdateTimer=" + isUpdateTimer +
                ", dpiValue='" + dpiValue + '\'' +
                ", time='" + time + '\'' +
                ", loops='" + loops + '\'' +
                ", timerId='" + timerId + '\'' +
                '}';
    }
}
