/*
 * View callbacks for loading a TimerTask and for updating a timer by id, each with a success and a
 * failure method; the update callbacks also carry a TimerUpdateEnum status.
 */
package com.caldator.rg.sweeper.d5.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.TimerTask;

public interface D5AppointmentCleaningView extends BaseView {
    void getTimerSuccess(TimerTask timeTasks);
    void getTimerFailed(String errorMsg);
    void updateTimerSuccess(TimerUpdateEnum status, String timerId);
    void updateTimerFailed(TimerUpdateEnum status, String timerId, String errorMsg);
}
