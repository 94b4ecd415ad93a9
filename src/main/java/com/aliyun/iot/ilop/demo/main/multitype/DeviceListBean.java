/*
 * Plain data holder for one device-list entry, with a getter and setter per field and no logic.
 * Every value is whatever was last set; unset numbers are 0 and unset strings are null. owned and
 * status are int codes, while server and sweeping are real booleans.
 */
package com.aliyun.iot.ilop.demo.main.multitype;

/**
 * One device of the device list: product, names, whether it is the user's own (owned 1), online
 * status (1 online) and the last reported battery, mode and sub mode.
 */
public class DeviceListBean {
    private String productKey;
    private String deviceName;
    private String nickName;
    /**
     * Kept as an int, so any value is accepted; nothing here limits it to 0 or 1.
     */
    private int owned;
    /**
     * Also an int code, stored as given with no check.
     */
    private int status;
    private boolean server;
    private boolean sweeping;
    /**
     * The last reported battery value, stored as given with no range check.
     */
    private int elecReal;
    /**
     * mode and subMode are set separately, and this class does nothing to keep them consistent
     * with each other.
     */
    private int mode;
    private int subMode;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isServer() {
        return server;
    }

    public void setServer(boolean server) {
        this.server = server;
    }

    public boolean isSweeping() {
        return sweeping;
    }

    public void setSweeping(boolean sweeping) {
        this.sweeping = sweeping;
    }

    public int getElecReal() {
        return elecReal;
    }

    public void setElecReal(int elecReal) {
        this.elecReal = elecReal;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSubMode() {
        return subMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

}
