/*
 * Partition manager screen contract: it takes 20002 map frames with an allUpdate flag and shows
 * loading messages.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface A900PartitionManagerView extends BaseLdsView {

    void onSweeperMapData20002(LdsMapTransferData mapData, boolean allUpdate);

    void showLoadingView(String msg);
}
