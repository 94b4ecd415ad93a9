/*
 * Declares callback types for device operations, which report success with a DevCode (only value
 * DEL) or failure with code and message strings.
 */
package com.aliyun.iot.ilop.demo.morefunction.devicepackage.deviceinterface;

public interface DeviceInterface {
    enum DevCode{
        DEL;
    }
    interface deviceListener{
        void onSuccess(DevCode devCode);
        void onError(String code,String error);

    }
    interface m2pDeviceListener{
        void onSuccess(DevCode devCode);
        void onError(String code,String error);

    }

}
