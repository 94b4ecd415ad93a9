/*
 * Plain holder for a device's network details: two id/ip string pairs, a signal reading, a MAC
 * string and two version values. It has only accessors, with no parsing, validation or Parcel
 * support.
 */
package com.zalrerix.control.javabean;

/**
 * 扫地机WiFi网络数据
 */
public class SweepWiFiData {
    private String apId;
    private String apIp;
    private String staId;
    private String staIp;
    /**
     * Stored as given. No range is checked or converted here.
     */
    private int staSignal;
    private String staMac;
    private String mcuVer;
    /**
     * An int, unlike mcuVer, which is kept as a string.
     */
    private int compileVer;

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public String getApIp() {
        return apIp;
    }

    public void setApIp(String apIp) {
        this.apIp = apIp;
    }

    public String getStaId() {
        return staId;
    }

    public void setStaId(String staId) {
        this.staId = staId;
    }

    public String getStaIp() {
        return staIp;
    }

    public void setStaIp(String staIp) {
        this.staIp = staIp;
    }

    public int getStaSignal() {
        return staSignal;
    }

    public void setStaSignal(int staSignal) {
        this.staSignal = staSignal;
    }

    public String getStaMac() {
        return staMac;
    }

    public void setStaMac(String staMac) {
        this.staMac = staMac;
    }

    public String getMcuVer() {
        return mcuVer;
    }

    public void setMcuVer(String mcuVer) {
        this.mcuVer = mcuVer;
    }

    public int getCompileVer() {
        return compileVer;
    }

    public void setCompileVer(int compileVer) {
        this.compileVer = compileVer;
    }
}
