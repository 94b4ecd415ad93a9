/*
 * Callbacks that report whether adding a timer succeeded or failed.
 */
package com.caldator.filter.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface AddTimerClearView extends BaseView {
    void timerSuccess();

    void timerFailed(String error);
}
