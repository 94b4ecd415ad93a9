/*
 * View contract for the main screen: beyond the base view it reports the wind value, mop presence
 * and whether it is resumed. It also receives 20002 and 21011 map data and shows errors, unread
 * counts and loading messages.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface A900MainView extends BaseLdsView {


    String getWind();

    boolean mopInstalled();

    boolean isResume();

    void onSweeperMapData21011(TyTransferDataR21011 data);

    void onSweeperMapData20002(LdsMapTransferData mapData, boolean allUpdate);

    void getSweeperMapData21011();

    void showErrorLayout(boolean show);

    void getNotReadNumSuccess(int result);

    void showLoadingView(String msg);
}
