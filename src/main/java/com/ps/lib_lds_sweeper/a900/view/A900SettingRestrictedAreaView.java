/*
 * Restricted area settings view that receives 20002 map frames along with an allUpdate flag.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface A900SettingRestrictedAreaView extends BaseLdsView {

    void onSweeperMapData20002(LdsMapTransferData mapData, boolean allUpdate);
}
