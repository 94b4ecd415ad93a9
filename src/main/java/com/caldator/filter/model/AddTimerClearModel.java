/*
 * Thin wrapper that forwards timer add and update requests for a device or group to the Tuya SDK
 * timer manager. It keeps no state of its own, and results arrive only through the callback passed
 * in.
 */
package com.caldator.filter.model;

import android.content.Context;

import com.ps.app.main.lib.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.Map;

public class AddTimerClearModel extends BaseModel {

    public AddTimerClearModel(Context context) {
        super(context);
    }

    /**
     * Changes an existing timer, chosen by timerId, to a new time and loops; unlike
     * addTimerWithTask, no dps map is passed.
     */
    public void updateTimerWithTask(String devId, String groupId, String timerId,
                                     String time, String loops, IResultStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(devId, groupId, timerId, time,
                loops, callback);
    }

    /**
     * The dps map holds the data-point values the new timer will apply, and it is handed to the
     * SDK as is.
     */
    public void addTimerWithTask(String devId, String groupId, String time,
                                  Map<String, Object> dps, String loops, IResultStatusCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(devId, groupId, time, dps, loops, callback);
    }

    /**
     * No base URL is supplied, because every call here goes through the SDK.
     */
    @Override
    public String getBaseUrl() {
        return null;
    }
}
