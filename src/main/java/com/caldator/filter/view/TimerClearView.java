/*
 * Callbacks for a timer screen. Fetching, updating the status of, and removing a device timer each
 * report back through a success method or a failure method; a successful fetch carries the
 * TimerTask and each failure carries an error message.
 */
package com.caldator.filter.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.sdk.bean.TimerTask;

public interface TimerClearView extends BaseView {
    /**
     * 获取定时任务成功
     *
     * @param timerTask
     */
    void getTimerSuccess(TimerTask timerTask);

    /**
     * 获取定时任务失败
     *
     * @param errorMsg
     */
    void getTimerFailed(String errorMsg);

    /**
     * 更新定时任务成功
     */
    void updateTimerStatusSuccess();

    /**
     * 更新定时任务失败
     *
     * @param errorMsg
     */
    void updateTimerStatusFailed(String errorMsg);

    void removeTimerSuccess();

    void removeTimerFailed(String error);
}
