/*
 * Holds area data for one map: a mapId plus two lists of AreaTransferData, value and
 * autoAreaValue. The class has only plain getters and setters, and nothing in it checks or copies
 * the lists.
 */
package com.ps.lib_lds_sweeper.m7.util;

import com.ps.app.render.lib.bean.AreaTransferData;

import java.util.List;

public class TyTransferDataR21004 {

   private int mapId;
   private List<AreaTransferData> value ; // 围栏数据list

    private List<AreaTransferData> autoAreaValue; // 围栏数据list

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public List<AreaTransferData> getValue() {
        return value;
    }

    public void setValue(List<AreaTransferData> value) {
        this.value = value;
    }

    public List<AreaTransferData> getAutoAreaValue() {
        return autoAreaValue;
    }

    public void setAutoAreaValue(List<AreaTransferData> autoAreaValue) {
        this.autoAreaValue = autoAreaValue;
    }

    /**
     * The text is labelled Type21004Cmd and leaves out autoAreaValue, so log lines show only mapId
     * and value.
     */
    @Override
    public String toString() {
        return "Type21004Cmd{" +
                "mapId=" + mapId +
                ", value=" + value +
                '}';
    }
}
