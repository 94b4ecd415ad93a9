/*
 * Holds one page of saved map rows as hex text, with the paging fields hasNext and startRow read
 * from the same reply.
 */
package com.caldator.rg.sweeper.d7.bean;

import java.util.List;

/**
 * A page of the hex map rows saved with a cleaning record (tuya.m.device.media.detail).
 */
public class D7MapDetailsBean {
    private List<String> dataList;
    private boolean hasNext;
    /**
     * Kept as text exactly as the reply gives it; nothing here parses it.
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
