/*
 * Results a settings presenter reports to its view: renaming, removing the device and removing a
 * share each report success or failure, and some failures carry a message.
 */
package com.ps.lib_lds_sweeper.m7.view;

import com.ps.app.main.lib.uiview.TuyaDeviceView;

public interface M7SettingView extends TuyaDeviceView {
    void alterNameSucceed(String name);

    void alterNameFailure(String msg);

    void removeDeviceSucceed();

    void resetDeviceFailure();

    void removeTuyaDeviceFailure();

    void removeShareSucceed();

    void removeShareFailure(String msg);
}
