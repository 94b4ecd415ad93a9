/*
 * Callbacks for loading a Tuya TimerTask and for updating a timer; each reports success or
 * failure, and updates carry the TimerUpdateEnum type and data-point name.
 */
package com.ps.lib_humidifier.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.TimerTask;

public interface H8AppointmentView extends BaseView {
    void getTimerSuccess(TimerTask timerTask);

    void getTimerFailed(String message);

    void updateTimerSuccess(TimerUpdateEnum type, String dpName);

    void updateTimerFailed(TimerUpdateEnum type, String dpName, String message);
}
