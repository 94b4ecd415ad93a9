/*
 * Mutable record of one fault entry. It holds text fields for description, device UUID, exception
 * code, code name, exception name, mail, model and time, plus an int level and a list of integer
 * solution types. Accessors read and write single fields with no checks. Time stays a String, so
 * no date parsing or ordering happens here. Fields never set stay null or 0.
 */
package com.ps.app.main.lib.bean;

import java.util.List;

/**
 * 故障日志接口返回bean
 */
public class TrigLogBean {

    // 描述
    private String descriptions;
    // 设备id
    private String deviceUUID;
    // 异常信息码
    private String excCode;
    // 异常信息码名称
    private String excCodeName;
    // 异常等级
    private int excLevel;
    // 异常名称
    private String excName;
    /**
     * Held as given, with no format check.
     */
    private String mail;
    // 设备型号
    private String modelName;
    // 异常发生的时间
    private String time;
    // 异常的解决方式，数组
    private List<Integer> solType;

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    /**
     * Defaults to 0 if never set, which cannot be told apart from a level explicitly set to 0.
     */
    public int getExcLevel() {
        return excLevel;
    }

    public void setExcLevel(int excLevel) {
        this.excLevel = excLevel;
    }

    public String getExcName() {
        return excName;
    }

    public void setExcName(String excName) {
        this.excName = excName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself. It is null if setSolType was never called, so callers
     * iterating it must check first.
     */
    public List<Integer> getSolType() {
        return solType;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getExcCode() {
        return excCode;
    }

    public void setExcCode(String excCode) {
        this.excCode = excCode;
    }

    public String getExcCodeName() {
        return excCodeName;
    }

    public void setExcCodeName(String excCodeName) {
        this.excCodeName = excCodeName;
    }
    /**
     * Keeps the caller's list by reference, so later changes to that list show through getSolType.
     */
    public void setSolType(List<Integer> solType) {
        this.solType = solType;
    }

}
