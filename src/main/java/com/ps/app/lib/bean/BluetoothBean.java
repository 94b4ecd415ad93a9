package com.ps.app.lib.bean;

import com.tuya.smart.android.ble.api.ScanDeviceBean;

import java.util.Objects;

/**
 * A device found by the Bluetooth scan, with the product name and picture the cloud gave for it.
 * Two beans are the same device when their uuid is the same.
 */
public class BluetoothBean {
    private String name;
    private String imgUrl;
    private String uuid;
    private ScanDeviceBean scanDeviceBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothBean)) {
            return false;
        }
        return Objects.equals(uuid, ((BluetoothBean) o).uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uuid);
    }
}
