// Stand-in for the Tuya cloud SDK (not served): a request to hold a Bluetooth link to a paired device.
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {
    public enum Level {
        NORMAL, FORCE
    }

    private String devId;
    private long scanTimeout;
    private Level level = Level.NORMAL;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public BleConnectBuilder setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public Level getLevel() {
        return level;
    }
}
