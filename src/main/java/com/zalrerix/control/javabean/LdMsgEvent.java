/*
 * One class carries every request kind, told apart only by the int msgType. Fields that a request
 * does not need stay null.
 */
package com.zalrerix.control.javabean;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A request the SDK hands to its host over EventBus (SdkHelper.sendLdMsg): rename, remove, share,
 * unshare, reset, Alexa or Google Home, for a device, with its text argument.
 */
public class LdMsgEvent {
    /**
     * 0 until set, so an event built without setMsgType has type 0.
     */
    private int msgType;
    private String devId;
    private String dataStr;
    /**
     * Held as a whole DeviceBean alongside devId; the two are set separately and nothing here
     * keeps them consistent.
     */
    private DeviceBean deviceBean;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

}
