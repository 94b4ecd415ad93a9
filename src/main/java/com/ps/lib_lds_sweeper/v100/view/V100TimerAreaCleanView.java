/*
 * Delivers LdsMapTransferData with an isSendCmd flag and answers whether the screen is resumed.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100TimerAreaCleanView extends BaseLdsView {
    void onSweeperMapData20002(LdsMapTransferData ldsMapTransferData, boolean isSendCmd);
    boolean isResume();

}
