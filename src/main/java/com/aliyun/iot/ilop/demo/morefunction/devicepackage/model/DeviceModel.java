/*
 * Asks the Tuya sweeper SDK to delete all stored history for one device and relays the outcome to
 * a single registered listener. Success is reported as DevCode.DEL, and failures pass the SDK's
 * two error strings through unchanged. With no listener set, the request still runs but its result
 * is dropped.
 */
package com.aliyun.iot.ilop.demo.morefunction.devicepackage.model;

import com.aliyun.iot.ilop.demo.morefunction.devicepackage.deviceinterface.DeviceInterface;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class DeviceModel {

    private DeviceInterface.m2pDeviceListener m2pDeviceListener;

    public void setM2pDeviceListener(DeviceInterface.m2pDeviceListener m2pDeviceListener) {
        this.m2pDeviceListener = m2pDeviceListener;
    }

    public void resetAllSweepData(String devId) {
        TuyaHomeSdk.getSweeperInstance().deleteAllHistoryData(devId, new ITuyaDelHistoryCallback() {
            @Override
            public void onSuccess() {
                // The field is read when the callback fires, not when the request is sent, so the
                // listener set at that moment gets the result.
                if(m2pDeviceListener != null){
                    m2pDeviceListener.onSuccess(DeviceInterface.DevCode.DEL);
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(m2pDeviceListener != null){
                    m2pDeviceListener.onError(s,s1);
                }
            }
        });
    }
}
