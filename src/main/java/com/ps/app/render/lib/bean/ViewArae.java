/*
 * Holds one map area drawn on the view: its corner points in view coordinates, plus one square
 * touch target per point, used to detect which corner a finger grabs. Setting the points rebuilds
 * every touch square. Moving a single corner updates its existing square in place with
 * countMoveRectsPoints. The class also carries a hit-test Path, selection flag, ids, type string,
 * room name, active kind and operation type, which it only stores. If the list from getPoints is
 * edited in place, call notifyDataSetChanged so the squares match the points again.
 */
package com.ps.app.render.lib.bean;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ViewArae {
    public enum AreaActive {
        FORBID /*禁区*/, NORMAL /*正常区域*/, DEPTH   /*重点清扫区域*/
    }

    //view坐标系数据
    private List<Float[]> points = new ArrayList<>();
    /**
     * Parallel to points: entry i is the touch square for point i, but only after the last
     * rebuild, since adding to points alone adds no square.
     */
    private List<RectF> rectsPoints = new ArrayList<>();

    //判断点击区域使用
    private Path path;

    //判断区域是否选中
    private boolean selectedState;

    public enum TypeOperate {
        MINUS ,ADD, EXTENSION;
    }
    /**
     * 需要保存的数据
     */

    /**
     * 区域业务id
     */
    private int areaId;
    /**
     * 区域点id;
     */
    private int areaPointId = -1;
    //区域类型
    private String araeType;
    private String roomName;
    /**
     * Uses the nested AreaActive enum (FORBID, NORMAL, DEPTH), not the separate bean enum of the
     * same name that has FORBID_ALL and FORBID_MOP.
     */
    private AreaActive active;
    /**
     * 操作区域类型
     */
    private TypeOperate eventType = TypeOperate.EXTENSION;


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String tag;

    /**
     * Side length of each touch square in view pixels; each square reaches half of this (50) to
     * every side of its point.
     */
    private float  rectWidth = 100f;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public AreaActive getActive() {
        return active;
    }

    public void setActive(AreaActive active) {
        this.active = active;
    }


    public TypeOperate getEventType() {
        return eventType;
    }

    public void setEventType(TypeOperate eventType) {
        this.eventType = eventType;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAreaPointId() {
        return areaPointId;
    }

    public void setAreaPointId(int areaPointId) {
        this.areaPointId = areaPointId;
    }

    /**
     * 根据各点重新计算点的触摸矩形
     *
     */
    public void countXAndYMaxOrMin() {
        // Clears first so repeated calls never pile up duplicate squares, then adds one square per
        // point in list order; it computes no extents.
        this.clearRectsPoints();
        for (Float[] floats : points) {
            countRectsPoints(floats);
        }
    }

    /**
     * Same rebuild as countXAndYMaxOrMin; needed after points are changed through the list
     * returned by getPoints.
     */
    public void notifyDataSetChanged(){
        this.clearRectsPoints();
        for (Float[] floats : points) {
            countRectsPoints(floats);
        }
    }

    /**
     * Each point needs at least two elements (x, y). Example: point (300, 400) gives left 250,
     * right 350, top 350, bottom 450.
     */
    public void countRectsPoints(Float[] points) {
        RectF rectF = new RectF();
        rectF.left = points[0] - rectWidth / 2;
        rectF.right = points[0] + rectWidth / 2;
        rectF.top = points[1] - rectWidth / 2;
        rectF.bottom = points[1] + rectWidth / 2;
        rectsPoints.add(rectF);
    }

    /**
     * The areaId parameter is an index into rectsPoints, not the business areaId field; it must be
     * in range or get throws IndexOutOfBoundsException.
     */
    public void countMoveRectsPoints(int areaId, Float[] point) {
        RectF rectF = rectsPoints.get(areaId);
        rectF.left = point[0] - rectWidth / 2;
        rectF.right = point[0] + rectWidth / 2;
        rectF.top = point[1] - rectWidth / 2;
        rectF.bottom = point[1] + rectWidth / 2;
    }

    public void clearRectsPoints() {
        rectsPoints.clear();
    }

    public List<RectF> getRectsPoints() {
        return rectsPoints;
    }

    public void setRectsPoints(List<RectF> rectsPoints) {
        this.rectsPoints = rectsPoints;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public List<Float []> getPoints() {
        return points;
    }

    /**
     * Keeps the given list itself and rebuilds the squares right away; a null list throws
     * NullPointerException in the loop.
     */
    public void setPoints(List<Float []> points) {
        this.points = points;
        countXAndYMaxOrMin();
    }

    public String getAraeType() {
        return araeType;
    }

    public void setAraeType(String araeType) {
        this.araeType = araeType;
    }

    public boolean isSelectedState() {
        return selectedState;
    }

    public void setSelectedState(boolean selectedState) {
        this.selectedState = selectedState;
    }
}
