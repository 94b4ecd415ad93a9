// Stand-in for the Tuya cloud SDK (not served): timers grouped by task.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IGetDeviceTimerStatusCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.Map;

public interface ITuyaTimerManager {
    void addTimerWithTask(String devId, String taskName, String loops, Map<String, Object> dps, String time, IResultStatusCallback callback);

    void getTimerWithTask(String devId, String taskName, IGetTimerWithTaskCallback callback);

    void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback);

    void getTimerTaskStatusWithDeviceId(String devId, IGetDeviceTimerStatusCallback callback);

    void updateTimerWithTask(String devId, String taskName, String timerId, String loops, String time, IResultStatusCallback callback);

    void updateTimerTaskStatusWithTask(String devId, String taskName, int status, IResultStatusCallback callback);

    void updateTimerStatusWithTask(String devId, String taskName, String timerId, boolean isOpen, IResultStatusCallback callback);

    void removeTimerWithTask(String devId, String taskName, String timerId, IResultStatusCallback callback);
}
