/*
 * Tells the view whether a timer-setting operation succeeded or failed, with no detail passed.
 */
package com.ps.lib_lds_sweeper.m7.view;

import com.ps.app.main.lib.uiview.TuyaDeviceView;

public interface M7TimerSettingView extends TuyaDeviceView{
    void mSucceed();

    void mFailure();
}
