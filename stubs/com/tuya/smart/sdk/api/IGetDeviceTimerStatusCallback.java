// Stand-in for the Tuya cloud SDK (not served): the timer tasks of a device with their status.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;

public interface IGetDeviceTimerStatusCallback {
    void onSuccess(List<TimerTask> tasks);

    void onError(String code, String error);
}
