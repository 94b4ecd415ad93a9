/*
 * A JSON bean for one area as exchanged with the device, read and written by fastjson through its
 * getters and setters. cleanOrder, fanLevel and waterPump stay -1 when the JSON carries no value
 * for them. Equality and the hash code use only id, so two copies of one area match in lists and
 * sets whatever their other fields hold.
 */
package com.ps.app.render.lib.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 区域数据（房间、划区、禁区、虚拟墙），顶点为世界坐标（毫米）
 * active: "normal" / "depth" / "forbid"；forbid 时 forbidType 为 "all" 或 "mop"
 */
public class AreaTransferData {
    private int id;
    private String name;
    private String tag;
    private String active;
    private String forbidType;
    private String mode;
    private String appModel;
    /**
     * Each Integer[] holds one vertex's coordinates in order; the list is null until set.
     */
    private List<Integer[]> vertexs;
    private int cleanOrder = -1;
    private int fanLevel = -1;
    private int waterPump = -1;
    private boolean isWall;
    /*界面上是否选中，下发前去掉*/
    public boolean selectStuta;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getForbidType() {
        return forbidType;
    }

    public void setForbidType(String forbidType) {
        this.forbidType = forbidType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAppModel() {
        return appModel;
    }

    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    public List<Integer[]> getVertexs() {
        return vertexs;
    }

    public void setVertexs(List<Integer[]> vertexs) {
        this.vertexs = vertexs;
    }

    public int getCleanOrder() {
        return cleanOrder;
    }

    public void setCleanOrder(int cleanOrder) {
        this.cleanOrder = cleanOrder;
    }

    public int getFanLevel() {
        return fanLevel;
    }

    public void setFanLevel(int fanLevel) {
        this.fanLevel = fanLevel;
    }

    public int getWaterPump() {
        return waterPump;
    }

    public void setWaterPump(int waterPump) {
        this.waterPump = waterPump;
    }

    /**
     * The explicit name matters here: without it fastjson would map the boolean getter isWall to a
     * property named wall, and the JSON key isWall would not bind.
     */
    @JSONField(name = "isWall")
    public boolean isWall() {
        return isWall;
    }

    @JSONField(name = "isWall")
    public void setWall(boolean wall) {
        isWall = wall;
    }

    /**
     * Because of this public getter, fastjson writes selectStuta out like any other property
     * unless it is cleared or removed before sending.
     */
    public boolean isSelectStuta() {
        return selectStuta;
    }

    public void setSelectStuta(boolean selectStuta) {
        this.selectStuta = selectStuta;
    }

    /** One area a map id: the robot's list and the map's copy of an area are the same area. */
    @Override
    public boolean equals(Object o) {
        // Only id counts. The instanceof check lets subclasses compare by id too, and null gives
        // false.
        return o instanceof AreaTransferData && ((AreaTransferData) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals.
        return id;
    }
}
