/*
 * Stores four cleaning statistics as ints (sweep area, time, count and mop area), each with a
 * getter and setter. Unset fields read 0, and the sample shows 1 for every field.
 */
package com.zalrerix.control.javabean;

/*
 *
 * 统计信息
 *
 * */
public class StatisticalInfo {

    /**
     * sweepArea : 1
     * time : 1
     * counts : 1
     * mopArea : 1
     */

    private int sweepArea;
    private int time;
    private int counts;
    private int mopArea;

    public int getSweepArea() {
        return sweepArea;
    }

    public void setSweepArea(int sweepArea) {
        this.sweepArea = sweepArea;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getMopArea() {
        return mopArea;
    }

    public void setMopArea(int mopArea) {
        this.mopArea = mopArea;
    }
}
