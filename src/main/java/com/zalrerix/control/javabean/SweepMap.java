/*
 * Plain holder for one map report, filled through its setters; only setChargeHandlePoint derives
 * anything. The charger point is a transient copy of chargeHandlePos, so it is null after Java
 * deserialization and goes stale when the array changes, until setChargeHandlePoint runs again.
 * SweepArea's conversions take this object as the map reference for pixel coordinates.
 */
package com.zalrerix.control.javabean;

import android.graphics.Point;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The grid map the robot reports: an LZ4-compressed, Base64-encoded occupancy grid of
 * width x height cells, its placement in map units (x_min, y_min, resolution), the charger
 * position and heading, the robot's path points and the stored areas.
 */
public class SweepMap implements Serializable {
    private int mapId;
    private int autoAreaId;
    private int width;
    private int height;
    private float resolution;
    private float x_min;
    private float y_min;
    private String map;
    /**
     * The two lengths are stored as reported; nothing here checks them against map.
     */
    private int base64_len;
    private int lz4_len;
    /**
     * Expected as {x, y}; setChargeHandlePoint ignores any further entries.
     */
    private int[] chargeHandlePos;
    private int chargeHandlePhi;
    /**
     * Null until set.
     */
    private int[][] posArray;
    /**
     * getArea returns this list itself, so the same SweepArea objects are shared with every
     * reader; null until set.
     */
    private ArrayList<SweepArea> area;
    private transient Point chargeHandlePoint;

    /**
     * Takes the charger point from chargeHandlePos ({x, y}); null when the map has none.
     */
    public void setChargeHandlePoint() {
        // Both checks guard the index reads: a null array or one with fewer than two entries gives
        // a null point instead of an exception.
        if (chargeHandlePos != null && chargeHandlePos.length >= 2) {
            chargeHandlePoint = new Point(chargeHandlePos[0], chargeHandlePos[1]);
        } else {
            chargeHandlePoint = null;
        }
    }

    public Point getChargeHandlePoint() {
        return chargeHandlePoint;
    }

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public int getAutoAreaId() {
        return autoAreaId;
    }

    public void setAutoAreaId(int autoAreaId) {
        this.autoAreaId = autoAreaId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getResolution() {
        return resolution;
    }

    public void setResolution(float resolution) {
        this.resolution = resolution;
    }

    public float getX_min() {
        return x_min;
    }

    public void setX_min(float x_min) {
        this.x_min = x_min;
    }

    public float getY_min() {
        return y_min;
    }

    public void setY_min(float y_min) {
        this.y_min = y_min;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public int getBase64_len() {
        return base64_len;
    }

    public void setBase64_len(int base64_len) {
        this.base64_len = base64_len;
    }

    public int getLz4_len() {
        return lz4_len;
    }

    public void setLz4_len(int lz4_len) {
        this.lz4_len = lz4_len;
    }

    public int[] getChargeHandlePos() {
        return chargeHandlePos;
    }

    /**
     * Does not refresh the charger point; call setChargeHandlePoint after this.
     */
    public void setChargeHandlePos(int[] chargeHandlePos) {
        this.chargeHandlePos = chargeHandlePos;
    }

    public int getChargeHandlePhi() {
        return chargeHandlePhi;
    }

    public void setChargeHandlePhi(int chargeHandlePhi) {
        this.chargeHandlePhi = chargeHandlePhi;
    }

    public int[][] getPosArray() {
        return posArray;
    }

    public void setPosArray(int[][] posArray) {
        this.posArray = posArray;
    }

    public ArrayList<SweepArea> getArea() {
        return area;
    }

    public void setArea(ArrayList<SweepArea> area) {
        this.area = area;
    }
}
