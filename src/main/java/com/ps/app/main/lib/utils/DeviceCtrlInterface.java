/*
 * Control hooks a home-page device card uses: a state callback, a one-tap work toggle and a
 * release step.
 */
package com.ps.app.main.lib.utils;

/**
 * 首页设备卡片的控制接口（由各模块 CheckDevice.getDeviceCtrlInterface 提供）
 */
public interface DeviceCtrlInterface {

    void setDeviceStateCallback(DeviceStateCallback callback);

    /**一键开关/启停*/
    void autoWork();

    void recycle();
}
