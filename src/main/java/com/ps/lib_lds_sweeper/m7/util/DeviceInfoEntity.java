/*
 * Holds device details decoded by fastjson from the JSON of info type 21019 in CommRawReceive and
 * posted on the event bus to subscribers. fastjson matches JSON keys to these properties through
 * the getters and setters, so renaming a property changes the key it reads.
 */
package com.ps.lib_lds_sweeper.m7.util;

public class DeviceInfoEntity {

    /**
     * A field whose key is absent from the JSON keeps its Java default, null for strings and 0 for
     * the int fields.
     */
    private String sn;
    private String apId;
    private String apIp;
    private String staId;
    private String staIp;
    private String staMac;
    private int staSignal;
    private int compileVer;
    private String mcuVer;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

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

    public String getStaMac() {
        return staMac;
    }

    public void setStaMac(String staMac) {
        this.staMac = staMac;
    }

    public int getStaSignal() {
        return staSignal;
    }

    public void setStaSignal(int staSignal) {
        this.staSignal = staSignal;
    }

    public int getCompileVer() {
        return compileVer;
    }

    public void setCompileVer(int compileVer) {
        this.compileVer = compileVer;
    }

    public String getMcuVer() {
        return mcuVer;
    }

    public void setMcuVer(String mcuVer) {
        this.mcuVer = mcuVer;
    }
}
