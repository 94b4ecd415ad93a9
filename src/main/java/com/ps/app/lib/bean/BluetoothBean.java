/*
 * Wraps one scanned device with a display name and image. Identity rests only on uuid, so lists
 * and sets can drop repeats of the same device.
 */
package com.ps.app.lib.bean;

import android.text.TextUtils;

import com.tuya.smart.android.ble.api.ScanDeviceBean;

/**
 * 扫描到的待配网蓝牙设备及其产品名称、图片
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

    /**
     * The same device (uuid) found twice counts as one entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothBean)) {
            return false;
        }
        // TextUtils.equals treats two null uuids as equal and hashCode gives 0 for null, so the
        // two stay consistent. Two scans with the same uuid but different names therefore go into
        // a HashSet only once.
        return TextUtils.equals(uuid, ((BluetoothBean) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }

}
