/*
 * Map file screen callbacks: a loading message, a successful 20004 map result or a failure
 * message.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface A900MapFileView extends BaseLdsView {
    void showLoadingView(String msg);

    void resultMapSucceed(TyTransferData20004 tyMapData);

    void resultMapFile(String msg);
}
