/*
 * Callback contract through which an add-or-edit timer screen learns whether its save succeeded or
 * failed.
 */
package com.caldator.rg.sweeper.d7.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface D7AddAppointmentView extends BaseView {

    /**
     * 定时任务增加或者修改成功
     */
    void timerSuccess();

    /**
     * 定时任务增加或者修改失败
     * @param errorMsg
     */
    void timerFailed(String errorMsg);

}
