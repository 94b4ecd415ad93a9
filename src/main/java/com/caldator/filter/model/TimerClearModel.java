/*
 * Forwards timer removal, enable/disable and listing requests for a device or group to the Tuya
 * SDK timer manager. The class keeps no state, and each method reports its result only through the
 * callback it receives.
 */
package com.caldator.filter.model;

import android.content.Context;

import com.ps.app.main.lib.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;

public class TimerClearModel extends BaseModel {

    public TimerClearModel(Context context) {
        super(context);
    }

    public void removeTimerWithTask(String devId, String groupId, String timerId,
                                     IResultStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask(devId, groupId, timerId,
                callback);
    }

    /**
     * The status boolean is passed straight through as the timer's new on/off state.
     */
    public void updateTimerStatusWithTask(String devId, String groupId, String timerId,
                                           boolean status, IResultStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(devId, groupId, timerId,
                status, callback);
    }

    /**
     * Fetches the timer list for the device or group; the results come back in the callback.
     */
    public void getTimerWithTask(String devId, String groupId, IGetTimerWithTaskCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask(devId, groupId,
                callback);
    }

    /**
     * No base URL is supplied, because every call here goes through the SDK.
     */
    @Override
    public String getBaseUrl() {
        return null;
    }
}
