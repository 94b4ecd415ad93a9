/*
 * Receives pairing events: a device found, the binding outcome, the bound DeviceBean, an integer
 * progress value, and a failure code with its message.
 */
package com.caldator.bind.view;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 配网页面：发现设备、绑定、初始化三步的进度与结果
 */
public interface BindStep5View {

    void onDeviceFind();

    void bindingResultSucced(boolean succed);

    void onBindSucced(DeviceBean deviceBean);

    void onBindProgress(int progress);

    void onBindFailure(int code, String error);
}
