/*
 * Mutable holder for a cleaning path; the point list starts empty rather than null, so segments
 * can be appended on a fresh instance.
 */
package com.ps.lib_lds_sweeper.a900.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 清扫路径（infoType 21011）：从 startPos 开始的一段路径点（世界坐标），totalPoints 为整条路径的点数
 */
public class TyTransferDataR21011 {
    private int pathID;
    private int startPos;
    private int totalPoints;
    private List<Integer[]> posArray = new ArrayList<>();

    public int getPathID() {
        return pathID;
    }

    public void setPathID(int pathID) {
        this.pathID = pathID;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public List<Integer[]> getPosArray() {
        return posArray;
    }

    /**
     * Replaces the list held; a list that does not support addAll, such as one from Arrays.asList,
     * makes later add calls throw.
     */
    public void setPosArray(List<Integer[]> posArray) {
        this.posArray = posArray;
    }

    /**
     * 接上后续的一段路径点
     */
    public void add(List<Integer[]> points) {
        // Appends without checking startPos or totalPoints, so segments must be added in order,
        // and counting against totalPoints is left to the caller.
        posArray.addAll(points);
    }
}
