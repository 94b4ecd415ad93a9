/*
 * Pairs a run time, kept as a string, with a map of data-point values. Nothing checks either one,
 * so both stay null until set.
 */
package com.caldator.filter.utils;

import java.util.Map;

/**
 * One entry of a timer's instruction list: the time it runs and the data points it sets.
 */
public class Instruct {
    private String time;
    private Map<String, Object> dps;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
