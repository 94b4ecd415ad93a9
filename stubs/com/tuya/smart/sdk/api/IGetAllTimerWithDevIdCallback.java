// Stand-in for the Tuya cloud SDK (not served): all timer tasks of a device.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;

public interface IGetAllTimerWithDevIdCallback {
    void onSuccess(List<TimerTask> tasks);

    void onError(String code, String error);
}
