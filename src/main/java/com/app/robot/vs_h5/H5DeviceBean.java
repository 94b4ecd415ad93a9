/*
 * Holds one device's identity, display data and status flags as plain fields with getters and
 * setters and no logic of its own. The list adapter reads the name, image, online, T20 and select
 * values, and select is the only field it writes. Unset fields start as null, false or 0.
 */
package com.app.robot.vs_h5;

public class H5DeviceBean {
    private String pid;
    private String deviceId;
    private String deviceName;
    private String deviceModeName;
    /**
     * Online status controls two things in the adapter: whether the selection mark shows and
     * whether a tap can select the row.
     */
    private boolean isOnline;
    private boolean isTurnOn;
    private boolean isOpen;
    private boolean isCooking;
    private boolean isTiming;
    private boolean isTemperatureC;
    /**
     * When true, the adapter shows fixed text and image and ignores this bean's name, image and
     * online values.
     */
    private boolean isT20;
    /**
     * View state rather than device state: the adapter sets this on the tapped online bean and
     * clears it on all the others.
     */
    private boolean isSelect;
    private boolean isT21;

    /**
     * A drawable resource id passed straight to setImageResource; the default 0 refers to no
     * resource.
     */
    private int imageResources;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getImageResources() {
        return imageResources;
    }

    public void setImageResources(int imageResources) {
        this.imageResources = imageResources;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceModeName() {
        return deviceModeName;
    }

    public void setDeviceModeName(String deviceModeName) {
        this.deviceModeName = deviceModeName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isTurnOn() {
        return isTurnOn;
    }

    public void setTurnOn(boolean turnOn) {
        isTurnOn = turnOn;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isCooking() {
        return isCooking;
    }

    public void setCooking(boolean cooking) {
        isCooking = cooking;
    }

    public boolean isTiming() {
        return isTiming;
    }

    public void setTiming(boolean timing) {
        isTiming = timing;
    }

    public boolean isTemperatureC() {
        return isTemperatureC;
    }

    public void setTemperatureC(boolean temperatureC) {
        isTemperatureC = temperatureC;
    }

    public boolean isT20() {
        return isT20;
    }

    public void setT20(boolean t20) {
        isT20 = t20;
    }

    public boolean isT21() {
        return isT21;
    }

    public void setT21(boolean t21) {
        isT21 = t21;
    }
}
