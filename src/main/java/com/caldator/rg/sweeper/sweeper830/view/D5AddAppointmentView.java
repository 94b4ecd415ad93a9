/*
 * View callbacks reporting whether saving a timer succeeded or failed.
 */
package com.caldator.rg.sweeper.sweeper830.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface D5AddAppointmentView extends BaseView {

    void timerSuccess();

    void timerFailed(String result);

}
