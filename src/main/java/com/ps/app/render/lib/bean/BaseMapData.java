/*
 * Grid dimensions in cells, both 0 until set; width × height gives the cell count.
 */
package com.ps.app.render.lib.bean;

/**
 * 地图栅格的宽和高（格数）
 */
public class BaseMapData {
    private int width;
    private int height;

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
}
