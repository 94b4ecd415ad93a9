// Stand-in for the Tuya cloud SDK (not served): timers grouped by task.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IGetDeviceTimerStatusCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.Map;

public interface ITuyaTimerManager {
    void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time, IResultStatusCallback callback);

    void getTimerWithTask(String taskName, String devId, IGetTimerWithTaskCallback callback);

    void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback);

    void getTimerTaskStatusWithDeviceId(String devId, IGetDeviceTimerStatusCallback callback);

    /** instruct: a JSON list holding one {"time":"HH:mm","dps":{...}} entry. */
    void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String instruct, IResultStatusCallback callback);

    void updateTimerTaskStatusWithTask(String devId, String taskName, int status, IResultStatusCallback callback);

    void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean isOpen, IResultStatusCallback callback);

    void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback callback);
}
