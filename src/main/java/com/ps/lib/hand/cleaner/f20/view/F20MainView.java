/*
 * View contract adding two callbacks to TuyaDeviceView: one receives a TranKingBean, the other
 * opens device settings.
 */
package com.ps.lib.hand.cleaner.f20.view;

import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.ps.lib.hand.cleaner.f20.bean.TranKingBean;

public interface F20MainView extends TuyaDeviceView {

    void setTranKing(TranKingBean tranKingBean);

    void openDeviceSetting();
}
