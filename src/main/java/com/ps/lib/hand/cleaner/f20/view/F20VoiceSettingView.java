/*
 * Marker interface that adds no methods to TuyaDeviceView.
 */
package com.ps.lib.hand.cleaner.f20.view;

import com.ps.app.main.lib.uiview.TuyaDeviceView;

public interface F20VoiceSettingView extends TuyaDeviceView {
}
