/*
 * Callbacks reporting whether adding a timer succeeded or failed.
 */
package com.ps.lib_humidifier.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface H8AddAppointmentView extends BaseView {
    void timerSuccess();

    void timerFailed(String message);
}
