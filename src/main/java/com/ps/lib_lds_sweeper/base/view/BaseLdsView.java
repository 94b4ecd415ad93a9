/*
 * Contract the sweeper presenter drives: screens must implement show/hide loading, and they
 * override the map callbacks only for the data they draw.
 */
package com.ps.lib_lds_sweeper.base.view;

import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;

public interface BaseLdsView extends TuyaDeviceView {
    void showLoadingView();
    void hideLoadingView();
    default void onSweeperMapData20002(LdsMapTransferData data) { }
    default void onSweeperMapData21011(TyTransferDataR21011 data) { }
}
