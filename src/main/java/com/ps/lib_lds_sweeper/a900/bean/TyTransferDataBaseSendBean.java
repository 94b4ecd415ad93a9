/*
 * Collects a payload in two maps plus an infoType. At construction dInfo gets the current epoch
 * milliseconds under ts and the CheckDevice.USER_ID value of that moment under userId; data is
 * filled afterwards through either addData overload.
 */
package com.ps.lib_lds_sweeper.a900.bean;

import com.ps.lib_lds_sweeper.CheckDevice;

import java.util.HashMap;
import java.util.Map;

public class TyTransferDataBaseSendBean {
    public Map<String, Object> dInfo = new HashMap<>();
    public Map<String, Object> data = new HashMap<>();
    public int infoType;

    public TyTransferDataBaseSendBean(int infoType) {
        this.infoType = infoType;
        dInfo.put("ts", System.currentTimeMillis());
        dInfo.put("userId", CheckDevice.USER_ID);
    }

    public void addData(String key, Object o) {
        data.put(key, o);
    }

    /**
     * A null map is ignored; keys already present in data are overwritten by the map's values.
     */
    public void addData(Map<String, Object> map) {
        if (map != null) {
            data.putAll(map);
        }
    }
}
