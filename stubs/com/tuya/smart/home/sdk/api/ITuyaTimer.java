// Stand-in for the Tuya cloud SDK (not served): timers given by builder.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;

public interface ITuyaTimer {
    void addTimer(TuyaTimerBuilder builder, IResultCallback callback);

    void updateTimer(TuyaTimerBuilder builder, IResultCallback callback);

    void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaDataCallback<TimerTask> callback);

    void getAllTimerList(String devId, TimerDeviceTypeEnum type, ITuyaDataCallback<List<TimerTask>> callback);

    void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum update, IResultCallback callback);
}
