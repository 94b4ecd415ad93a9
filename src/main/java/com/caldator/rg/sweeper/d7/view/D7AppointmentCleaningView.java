package com.caldator.rg.sweeper.d7.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.TimerTask;

/**
 * d7定时清扫
 */
public interface D7AppointmentCleaningView extends BaseView {

    /**
     * 获取定时任务成功
     * @param timerTask
     */
    void getTimerSuccess(TimerTask timerTask);


    /**
     * 获取定时任务失败
     * @param errorMsg
     */
    void getTimerFailed(String errorMsg);


    /**
     * 修改删除开关成功
     * @param typeEnum
     * @param modifyTimerId
     */
    void updateTimerSuccess(TimerUpdateEnum typeEnum, String modifyTimerId);

    /**
     * 修改删除开关失败
     * @param typeEnum
     * @param code
     * @param error
     */

    void updateTimerFailed(TimerUpdateEnum typeEnum, String code, String error);

}
