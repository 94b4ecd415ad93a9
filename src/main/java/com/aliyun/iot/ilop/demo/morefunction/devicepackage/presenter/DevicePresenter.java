/*
 * Sits between a view-side deviceListener and DeviceModel. The constructor registers this
 * presenter as the model's listener, resetAllSweepRecord forwards a device id to the model, and
 * the model's success code or error strings pass on to deviceListener unchanged. Results that
 * arrive while deviceListener is null are discarded.
 */
package com.aliyun.iot.ilop.demo.morefunction.devicepackage.presenter;

import com.aliyun.iot.ilop.demo.morefunction.devicepackage.deviceinterface.DeviceInterface;
import com.aliyun.iot.ilop.demo.morefunction.devicepackage.model.DeviceModel;

public class DevicePresenter  implements DeviceInterface.m2pDeviceListener {
    private DeviceInterface.deviceListener deviceListener;

    public void setDeviceListener(DeviceInterface.deviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    /**
     * Created with the presenter and wired back to it in the constructor, so each presenter owns
     * its own model.
     */
    private DeviceModel deviceModel = new DeviceModel();

    public DevicePresenter(){
        deviceModel.setM2pDeviceListener(this);
    }

    @Override
    public void onSuccess(DeviceInterface.DevCode code) {
        if(deviceListener != null){
            deviceListener.onSuccess(code);
        }
    }

    @Override
    public void onError(String s, String s1) {
        if(deviceListener != null){
            deviceListener.onError(s,s1);
        }
    }

    public void resetAllSweepRecord(String devId){
        deviceModel.resetAllSweepData(devId);
    }
}
