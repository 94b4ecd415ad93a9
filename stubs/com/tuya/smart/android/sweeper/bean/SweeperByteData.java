// Stand-in for the Tuya cloud SDK (not served): one packet of live data from a sweeper.
package com.tuya.smart.android.sweeper.bean;

public class SweeperByteData {
    private final String devId;
    private final byte[] data;

    public SweeperByteData(String devId, byte[] data) {
        this.devId = devId;
        this.data = data;
    }

    public String getDevId() {
        return devId;
    }

    public byte[] getData() {
        return data;
    }
}
