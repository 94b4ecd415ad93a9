/*
 * Delivers LdsMapTransferData to the screen together with an isSendCmd flag, adding that one
 * callback to BaseLdsView.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100SettingRestrictedAreaView extends BaseLdsView {
    public void onSweeperMapData20002(LdsMapTransferData ldsMapTransferData, boolean isSendCmd);
}
