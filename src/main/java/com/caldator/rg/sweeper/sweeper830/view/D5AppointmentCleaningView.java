/*
 * View callbacks for updating and fetching a TimerTask; each failure callback receives an error
 * code string.
 */
package com.caldator.rg.sweeper.sweeper830.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.sdk.bean.TimerTask;

public interface D5AppointmentCleaningView extends BaseView {

    void updateTimerSuccess();

    void updateTimerFailed(String errorCode);

    void getTimerSuccess(TimerTask timerTask);

    void getTimerFailed(String errorCode);

}
