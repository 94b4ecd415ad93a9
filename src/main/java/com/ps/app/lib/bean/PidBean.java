/*
 * Carries two strings, tyPid and a Wi-Fi name, through plain getters and setters; both read null
 * until set.
 */
package com.ps.app.lib.bean;

public class PidBean {
    private  String tyPid;
    private  String wifiName;

    public String getTyPid() {
        return tyPid;
    }

    public void setTyPid(String tyPid) {
        this.tyPid = tyPid;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
