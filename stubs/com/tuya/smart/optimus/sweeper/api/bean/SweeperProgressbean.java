// Stand-in for the Tuya cloud SDK (not served): how far a sweeper got downloading a file.
package com.tuya.smart.optimus.sweeper.api.bean;

public class SweeperProgressbean {
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DONE = 2;

    private String deviceId;
    private long id;
    private int rate;
    private int status;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
