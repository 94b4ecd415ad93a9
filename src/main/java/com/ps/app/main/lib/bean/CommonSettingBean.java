/*
 * Mutable holder for one device's settings: name, id, uuid, home id, country code, an int device
 * type, and flags for admin rights, sharing, mesh Bluetooth and a pending update. Each getter and
 * setter reads or writes exactly one field with no checks. Any field never set keeps its Java
 * default: null, 0 or false.
 */
package com.ps.app.main.lib.bean;

public class CommonSettingBean {

    // 设备名称
    private String deviceName;
    // 设备ID
    private String deviceId;
    /**
     * Stored apart from deviceId; nothing in this class links or checks the two against each
     * other.
     */
    private String uuid;
    /**
     * Stays 0 until setHomeId is called.
     */
    private long homeId;
    // 是否是管理员
    private boolean isAdmin;
    // 是否是分享设备
    private boolean isShare;
    // 国家代码
    private String countryCode;
    // 是否是mesh蓝牙设备
    private boolean isMeshBluetooth;
    // 是否有更新
    private boolean mHasUpdate;
    // 设备的类型
    private int mDeviceType;

    /**
     * Under JavaBeans naming this pair exposes mHasUpdate as a property named hasUpdate, without
     * the m prefix.
     */
    public boolean isHasUpdate() {
        return mHasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        mHasUpdate = hasUpdate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isMeshBluetooth() {
        return isMeshBluetooth;
    }

    public void setMeshBluetooth(boolean meshBluetooth) {
        isMeshBluetooth = meshBluetooth;
    }

    /**
     * Returns the int exactly as stored; no range of allowed values is enforced here.
     */
    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }
}
