/*
 * Mutable holder pairing a map id with two lists of area data, one in value and one in
 * autoAreaValue. Setters keep the given list references, and getters return them as stored, so
 * both lists are null until set.
 */
package com.ps.lib_lds_sweeper.a900.util;

import com.ps.app.render.lib.bean.AreaTransferData;

import java.util.List;

public class TyTransferDataR21004 {

    private int mapId;
    private List<AreaTransferData> value;

    /**
     * Second area list, kept apart from value and set and read only through its own accessors.
     */
    private List<AreaTransferData> autoAreaValue;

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

    @Override
    public String toString() {
        // Only mapId and value are printed; autoAreaValue never appears in this output.
        return "Type21004Cmd{" +
                "mapId=" + mapId +
                ", value=" + value +
                '}';
    }
}
