/*
 * Timed area cleaning view: it reports whether it is resumed and takes 20002 map frames.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface A900TimerAreaCleanView extends BaseLdsView {
    boolean isResume();

    void onSweeperMapData20002(LdsMapTransferData mapData, boolean allUpdate);
}
