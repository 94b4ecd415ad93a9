/*
 * A plain bean for the device's map report; its getter and setter names keep the JSON-style field
 * names such as x_min and lz4_len. It carries the grid size and geometry, the encoded map, the
 * charger state and pose, the area list and a few control fields. Nothing in this class decodes or
 * checks them.
 */
package com.ps.app.render.lib.bean;

import java.util.List;

/**
 * 激光扫地机地图数据（infoType 20002），由设备上报的 json 解析而来
 * map 为 lz4 压缩后再 base64 编码的栅格，每格一个字节
 */
public class LdsMapTransferData {
    private int mapId;
    private int pathId;
    /**
     * width × height is the cell count, and each cell is one byte once decoded, so a 400×300 grid
     * decodes to 120000 bytes.
     */
    private int width;
    private int height;
    /*分辨率，米/格*/
    private float resolution;
    /*地图原点的世界坐标，米*/
    private float x_min;
    private float y_min;
    /**
     * lz4_len and base64_len are lengths reported alongside map; nothing in this class compares
     * them with it.
     */
    private int lz4_len;
    private int base64_len;
    /**
     * Decoding runs in reverse order of encoding: base64-decode to bytes, then lz4-decompress.
     * Lz4Util expects the decompressed length, which is width × height.
     */
    private String map;
    /*"find" 表示找到充电桩*/
    private String chargeHandleState;
    /**
     * A boxed array that stays null until set.
     */
    private Integer[] chargeHandlePos;
    private int chargeHandlePhi;
    /**
     * Null until set; its elements compare by id, as AreaTransferData defines.
     */
    private List<AreaTransferData> area;
    /**
     * Integer rather than int, so an absent value stays null instead of becoming 0.
     */
    private Integer autoAreaId;
    private String howtoStart;
    private String ctrlType;
    private boolean allowForbidArea;

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public int getPathId() {
        return pathId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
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

    public int getLz4_len() {
        return lz4_len;
    }

    public void setLz4_len(int lz4_len) {
        this.lz4_len = lz4_len;
    }

    public int getBase64_len() {
        return base64_len;
    }

    public void setBase64_len(int base64_len) {
        this.base64_len = base64_len;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getChargeHandleState() {
        return chargeHandleState;
    }

    public void setChargeHandleState(String chargeHandleState) {
        this.chargeHandleState = chargeHandleState;
    }

    public Integer[] getChargeHandlePos() {
        return chargeHandlePos;
    }

    public void setChargeHandlePos(Integer[] chargeHandlePos) {
        this.chargeHandlePos = chargeHandlePos;
    }

    public int getChargeHandlePhi() {
        return chargeHandlePhi;
    }

    public void setChargeHandlePhi(int chargeHandlePhi) {
        this.chargeHandlePhi = chargeHandlePhi;
    }

    public List<AreaTransferData> getArea() {
        return area;
    }

    public void setArea(List<AreaTransferData> area) {
        this.area = area;
    }

    public Integer getAutoAreaId() {
        return autoAreaId;
    }

    public void setAutoAreaId(Integer autoAreaId) {
        this.autoAreaId = autoAreaId;
    }

    public String getHowtoStart() {
        return howtoStart;
    }

    public void setHowtoStart(String howtoStart) {
        this.howtoStart = howtoStart;
    }

    public String getCtrlType() {
        return ctrlType;
    }

    public void setCtrlType(String ctrlType) {
        this.ctrlType = ctrlType;
    }

    public boolean isAllowForbidArea() {
        return allowForbidArea;
    }

    public void setAllowForbidArea(boolean allowForbidArea) {
        this.allowForbidArea = allowForbidArea;
    }
}
