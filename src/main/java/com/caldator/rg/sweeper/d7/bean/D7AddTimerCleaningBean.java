/*
 * Serializable holder for the values of one scheduled cleaning: a mode value, a time, a repeat
 * string, the schedule id and a flag telling whether an existing schedule is being updated rather
 * than a new one added. Its methods only read and write those fields, with no checks or
 * conversion, and toString prints all five.
 */
package com.caldator.rg.sweeper.d7.bean;

import java.io.Serializable;

/**
 * 新增预约清洁参数
 */
public class D7AddTimerCleaningBean implements Serializable {
    /**
     * Defaults to false until setUpdateTimer is called; its accessor pair is isUpdateTimer and
     * setUpdateTimer.
     */
    private boolean isUpdateTimer;
    private String dpiValue;//模式
    private String time;//时:分
    private String loops;//日期  0000000


    private String timerId;//预约的id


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
        return "D7AddTimerCleaningBean{" +
                "isUpdateTimer=" + isUpdateTimer +
                ", dpiValue='" + dpiValue + '\'' +
                ", time='" + time + '\'' +
                ", loops='" + loops + '\'' +
                ", timerId='" + timerId + '\'' +
                '}';
    }
}
