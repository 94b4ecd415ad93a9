/*
 * Holds one page of results: the entries, whether another page follows and a startRow value.
 * hasNext defaults to false, and the other fields are null until set.
 */
package com.ps.app.main.lib.bean;

import java.util.List;

/**
 * 扫地机地图分页数据（tuya.m.device.media.latest）
 */
public class SweeperData {
    private List<String> dataList;
    private boolean hasNext;
    /**
     * Kept as a String, so no numeric range or format is checked here.
     */
    private String startRow;

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getStartRow() {
        return startRow;
    }

    public void setStartRow(String startRow) {
        this.startRow = startRow;
    }

}
