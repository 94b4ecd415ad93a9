/*
 * Callbacks that report whether adding a scheduled cleaning succeeded or failed, with error text.
 */
package com.caldator.rg.sweeper.d5.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface D5AddAppointmentView extends BaseView {
    // 添加定时成功
    void timerSuccess();
    // 添加定时失败
    void timerFailed(String errorMsg);
}
