/*
 * Device view with an optional FAQ hook that does nothing unless it is overridden.
 */
package com.ps.app.main.lib.view;

import com.ps.app.main.lib.uiview.TuyaDeviceView;

public interface CommonSettingView extends TuyaDeviceView {

     default void showFqa() {

    }
}
