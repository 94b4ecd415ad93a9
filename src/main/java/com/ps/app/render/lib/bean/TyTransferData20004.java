/*
 * Extends the map bean with a cleaning record's path, area and duration. posArray is a
 * CopyOnWriteArrayList, so iterating it while another thread appends sees a fixed snapshot and
 * never throws ConcurrentModificationException.
 */
package com.ps.app.render.lib.bean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 清扫记录地图（infoType 20004）：地图数据加上本次清扫的路径、面积和时长
 */
public class TyTransferData20004 extends LdsMapTransferData {
    /*路径点，世界坐标*/
    private CopyOnWriteArrayList<Integer[]> posArray;
    /*清扫面积，平方米*/
    private int sweep;
    /*清扫时长，秒*/
    private int cleanTime;

    public CopyOnWriteArrayList<Integer[]> getPosArray() {
        return posArray;
    }

    public void setPosArray(CopyOnWriteArrayList<Integer[]> posArray) {
        this.posArray = posArray;
    }

    public int getSweep() {
        return sweep;
    }

    public void setSweep(int sweep) {
        this.sweep = sweep;
    }

    public int getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(int cleanTime) {
        this.cleanTime = cleanTime;
    }
}
