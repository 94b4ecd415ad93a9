/*
 * Holds one room's running counts and labels as plain fields; nothing here computes, so whoever
 * scans the map fills num and the sums and later sets finalPos.
 */
package com.zalrerix.control.javabean;

import android.graphics.PointF;

/**
 * Per-room tally of the auto-partitioned map: how many pixels carry the room's colour and their
 * coordinate sums (for the label position), with the room's name, tag, mode and clean count.
 */
public class StatisticBean {
    /**
     * Pixel count; dividing sumX and sumY by it gives the mean pixel, e.g. pixels (2,3) and (4,5)
     * give num 2, sums 6 and 8 and mean (3,4), while num 0 gives no mean at all.
     */
    private int num;
    private int sumX;
    private int sumY;
    private String name;
    private String tag;
    private String active;
    /**
     * Starts at 1, unlike the other numbers, which start at 0; finalPos stays null until set.
     */
    private int cleanTime = 1;
    private PointF finalPos;

    public StatisticBean() {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSumX() {
        return sumX;
    }

    public void setSumX(int sumX) {
        this.sumX = sumX;
    }

    public int getSumY() {
        return sumY;
    }

    public void setSumY(int sumY) {
        this.sumY = sumY;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public int getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(int cleanTime) {
        this.cleanTime = cleanTime;
    }

    public PointF getFinalPos() {
        return finalPos;
    }

    public void setFinalPos(PointF finalPos) {
        this.finalPos = finalPos;
    }
}
