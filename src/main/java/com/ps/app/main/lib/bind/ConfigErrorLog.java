/*
 * Stores the details of one failed setup attempt as plain fields covering the app and phone, the
 * Wi-Fi network, the device and the error. Nothing is validated or derived; each field has only a
 * getter and a setter. String fields stay null and int fields stay 0 until set.
 */
package com.ps.app.main.lib.bind;

/**
 * 配网失败日志
 */
public class ConfigErrorLog {
    private String appVersion;
    private String mobileModel;
    private String wifiName;
    private String wifiPassword;
    /**
     * An int, 0 when never set, so an unset value cannot be told apart from 0.
     */
    private int hz;
    private String error;
    private String deviceModel;
    private String deviceId;
    /**
     * An int, 0 until set; the meaning of its values is not defined in this class.
     */
    private int result;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public int getHz() {
        return hz;
    }

    public void setHz(int hz) {
        this.hz = hz;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
