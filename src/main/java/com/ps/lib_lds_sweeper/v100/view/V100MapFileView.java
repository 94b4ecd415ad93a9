/*
 * Reports share-URL outcomes, raw map-file text and a parsed TyTransferData20004 map back to the
 * screen, and shows a loading message.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100MapFileView extends BaseLdsView {
    void getShareUrlFailed(String msg);
    void getShareUrlSuccess(String url);
    void resultMapFile(String content);
    void showLoadingView(String str);
    void resultMapSucceed(TyTransferData20004 map);



}
