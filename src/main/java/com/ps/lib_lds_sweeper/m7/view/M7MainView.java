/*
 * Callbacks to the main screen: map data with a refresh flag, one path segment, and the schema map
 * with the Bluetooth online flag.
 */
package com.ps.lib_lds_sweeper.m7.view;

import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21011;

import java.util.Map;

/**
 * M7 主界面：地图、路径和设备 dp
 */
public interface M7MainView extends TuyaDeviceView {
    void onSweeperMapData20002(LdsMapTransferData data20002, boolean isRefresh);

    void onSweeperMapData21011(TyTransferDataR21011 tyTransferDataR21011);

    void reultSchema(Map<String, Object> resultSchema, boolean bleOnline);
}
