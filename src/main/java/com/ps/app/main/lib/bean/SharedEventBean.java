/*
 * Holds a device id and an accompanying data string, both null until set; it only stores and
 * returns them.
 */
package com.ps.app.main.lib.bean;

/**
 * 设备被移除/改名等事件携带的数据
 */
public class SharedEventBean {
    private String devId;
    private String dataStr;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }


}
