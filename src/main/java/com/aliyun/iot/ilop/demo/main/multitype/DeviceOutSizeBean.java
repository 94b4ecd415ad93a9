/*
 * Plain holder that groups one Tuya device handle, its DeviceBean, a sweep status and a
 * DeviceManager so they can be passed around together.
 */
package com.aliyun.iot.ilop.demo.main.multitype;

import com.zalrerix.control.device.DeviceManager;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOutSizeBean {
    private ITuyaDevice iTuyaDevice;
    private DeviceBean deviceBean;
    /**
     * No range is enforced on sweepStatus. It reads 0 until setSweepStatus is called, and every
     * object field is null until its setter runs.
     */
    private int sweepStatus;
    private DeviceManager deviceManager;


    public ITuyaDevice getiTuyaDevice() {
        return iTuyaDevice;
    }

    public void setiTuyaDevice(ITuyaDevice iTuyaDevice) {
        this.iTuyaDevice = iTuyaDevice;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public int getSweepStatus() {
        return sweepStatus;
    }

    public void setSweepStatus(int sweepStatus) {
        this.sweepStatus = sweepStatus;
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void setDeviceManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }
}
