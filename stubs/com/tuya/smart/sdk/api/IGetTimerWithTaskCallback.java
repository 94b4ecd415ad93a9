// Stand-in for the Tuya cloud SDK (not served): the timers of one task.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

public interface IGetTimerWithTaskCallback {
    void onSuccess(TimerTask task);

    void onError(String code, String error);
}
