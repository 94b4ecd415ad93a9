/*
 * Plain holder for one status report, with sentinel defaults so a partial report can be told from
 * a full one field by field. Beside the reported values it keeps a derived robot point, filled by
 * setPoint from pos, and four transient hasUpdate flags that callers set; nothing in this class
 * reads or resets them, and Java serialization drops them along with the point.
 */
package com.zalrerix.control.javabean;

import android.graphics.Point;

/**
 * The robot state as the device reports it (info type 20001 and its updates). Numbers the
 * report leaves out stay -1 and strings stay null, so DeviceStatusUtils merges only what was sent.
 */
public class SweepStatus {
    /**
     * Null when not reported; setPoint reads only the first two entries as x and y.
     */
    private int[] pos;
    /**
     * A float, so its not-sent mark is -1.0f and checks compare against -1 as a float.
     */
    private float phi = -1;
    /**
     * For these ints a reported 0 is a real value, distinct from the -1 that marks a missing one.
     */
    private int elec = -1;
    private int elecReal = -1;
    private int cleanArea = -1;
    private int allArea = -1;
    private int cleanTime = -1;
    private int allTime = -1;
    /**
     * Strings and arrays use null as their not-sent state instead of -1.
     */
    private String mode;
    private String subMode;
    private int windPower = -1;
    private String workNoisy;
    private int vol = -1;
    private int led = -1;
    private int dustCenterFreq = -1;
    private int workstationType = -1;
    private String sn;
    /**
     * A long, so its mark is -1L.
     */
    private long timeStamp = -1;
    /**
     * Null when not reported; otherwise holds whatever codes the report carried, possibly none.
     */
    private int[] errorState;
    private String WIFI_AP_BSSID;
    private String wiFI_IP;
    private String MACAddress;
    private String WIFI_Band;
    private String mcuVersion;
    private int gitCnt = -1;
    private String appointStr;
    private int water = -1;
    private int mop = -1;
    /**
     * cleanMode, pathType and mute also start at -1, so a getter returning -1 means the value
     * never arrived rather than a setting.
     */
    private int cleanMode = -1;
    private int pathType = -1;
    private int mute = -1;

    public int[] getPos() {
        return pos;
    }

    public void setPos(int[] pos) {
        this.pos = pos;
    }

    public float getPhi() {
        return phi;
    }

    public void setPhi(float phi) {
        this.phi = phi;
    }

    public int getElec() {
        return elec;
    }

    /**
     * Stores the value as given, so passing -1 puts the field back to the not-sent state.
     */
    public void setElec(int elec) {
        this.elec = elec;
    }

    public int getElecReal() {
        return elecReal;
    }

    public void setElecReal(int elecReal) {
        this.elecReal = elecReal;
    }

    public int getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(int cleanArea) {
        this.cleanArea = cleanArea;
    }

    public int getAllArea() {
        return allArea;
    }

    public void setAllArea(int allArea) {
        this.allArea = allArea;
    }

    public int getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(int cleanTime) {
        this.cleanTime = cleanTime;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSubMode() {
        return subMode;
    }

    public void setSubMode(String subMode) {
        this.subMode = subMode;
    }

    public int getWindPower() {
        return windPower;
    }

    public void setWindPower(int windPower) {
        this.windPower = windPower;
    }

    public String getWorkNoisy() {
        return workNoisy;
    }

    public void setWorkNoisy(String workNoisy) {
        this.workNoisy = workNoisy;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getDustCenterFreq() {
        return dustCenterFreq;
    }

    public void setDustCenterFreq(int dustCenterFreq) {
        this.dustCenterFreq = dustCenterFreq;
    }

    public int getWorkstationType() {
        return workstationType;
    }

    public void setWorkstationType(int workstationType) {
        this.workstationType = workstationType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * As with the int setters, -1 here marks the stamp as unknown again.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns the array itself, so changing its entries changes this status too.
     */
    public int[] getErrorState() {
        return errorState;
    }

    public void setErrorState(int[] errorState) {
        this.errorState = errorState;
    }

    public String getWIFI_AP_BSSID() {
        return WIFI_AP_BSSID;
    }

    public void setWIFI_AP_BSSID(String WIFI_AP_BSSID) {
        this.WIFI_AP_BSSID = WIFI_AP_BSSID;
    }

    public String getWiFI_IP() {
        return wiFI_IP;
    }

    public void setWiFI_IP(String wiFI_IP) {
        this.wiFI_IP = wiFI_IP;
    }

    public String getMACAddress() {
        return MACAddress;
    }

    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }

    public String getWIFI_Band() {
        return WIFI_Band;
    }

    public void setWIFI_Band(String WIFI_Band) {
        this.WIFI_Band = WIFI_Band;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public int getGitCnt() {
        return gitCnt;
    }

    public void setGitCnt(int gitCnt) {
        this.gitCnt = gitCnt;
    }

    public String getAppointStr() {
        return appointStr;
    }

    public void setAppointStr(String appointStr) {
        this.appointStr = appointStr;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public int getMop() {
        return mop;
    }

    public void setMop(int mop) {
        this.mop = mop;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    /**
     * Transient and derived: it stays null until setPoint runs, and setPos does not refresh it.
     */
    private transient Point point;
    /**
     * All four start false and change only through their setters.
     */
    private transient boolean hasUpdateWind, hasUpdateWater, hasUpdateVol, hasUpdateLed;

    /**
     * Takes the robot point from pos ({x, y}).
     */
    public void setPoint() {
        // A null pos or one with fewer than two entries yields a null point, e.g. pos {120, -35}
        // gives Point(120, -35) and pos {7} gives null.
        point = pos != null && pos.length >= 2 ? new Point(pos[0], pos[1]) : null;
    }

    /**
     * Returns the point as of the last setPoint call, which may be older than pos.
     */
    public Point getPoint() {
        return point;
    }

    /**
     * Reports the flag as last set by a caller; the class never sets it itself.
     */
    public boolean isHasUpdateWind() {
        return hasUpdateWind;
    }

    public void setHasUpdateWind(boolean hasUpdateWind) {
        this.hasUpdateWind = hasUpdateWind;
    }

    public boolean isHasUpdateWater() {
        return hasUpdateWater;
    }

    public void setHasUpdateWater(boolean hasUpdateWater) {
        this.hasUpdateWater = hasUpdateWater;
    }

    public boolean isHasUpdateVol() {
        return hasUpdateVol;
    }

    public void setHasUpdateVol(boolean hasUpdateVol) {
        this.hasUpdateVol = hasUpdateVol;
    }

    public boolean isHasUpdateLed() {
        return hasUpdateLed;
    }

    public void setHasUpdateLed(boolean hasUpdateLed) {
        this.hasUpdateLed = hasUpdateLed;
    }

}
