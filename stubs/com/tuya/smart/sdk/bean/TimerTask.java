// Stand-in for the Tuya cloud SDK (not served): the timers of one task (category) of a device.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class TimerTask {
    private String timerTaskName;
    private int timerTaskStatus = 1;
    private ArrayList<Timer> timerList = new ArrayList<>();

    public String getTimerTaskName() {
        return timerTaskName;
    }

    public void setTimerTaskName(String timerTaskName) {
        this.timerTaskName = timerTaskName;
    }

    public int getTimerTaskStatus() {
        return timerTaskStatus;
    }

    public void setTimerTaskStatus(int timerTaskStatus) {
        this.timerTaskStatus = timerTaskStatus;
    }

    public ArrayList<Timer> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<Timer> timerList) {
        this.timerList = new ArrayList<>(timerList);
    }
}
