/*
 * Mutable holder for one area sent to the robot; every field starts null or zero, and mode and
 * active are free strings that nothing here checks.
 */
package com.ps.lib_lds_sweeper.m7.util;

import java.util.List;

/**
 * 下发给扫地机的区域（21003），顶点为世界坐标
 */
public class TyTransferDataArea {
    private int id;
    private String mode;
    private String name;
    private String tag;
    private String active;
    private List<Integer[]> vertexs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    public List<Integer[]> getVertexs() {
        return vertexs;
    }

    /**
     * Keeps the given list without copying, so later changes to it show up in this area.
     */
    public void setVertexs(List<Integer[]> vertexs) {
        this.vertexs = vertexs;
    }
}
