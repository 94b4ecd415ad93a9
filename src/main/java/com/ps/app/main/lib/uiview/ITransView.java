/*
 * Loading indicator that TuyaDevicePresenter shows around device requests and hides afterwards.
 */
package com.ps.app.main.lib.uiview;

public interface ITransView {
    void showTransLoadingView();

    void hideTransLoadingView();
}
