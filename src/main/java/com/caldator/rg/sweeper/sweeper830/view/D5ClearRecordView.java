/*
 * View callbacks delivering a Sweeper830ClearRecordBean of cleaning history on success, or an
 * error code string on failure.
 */
package com.caldator.rg.sweeper.sweeper830.view;

import com.caldator.rg.sweeper.sweeper830.bean.Sweeper830ClearRecordBean;
import com.ps.app.main.lib.uiview.BaseView;

/**
 * <pre>
 *     @desc   : D5清扫记录
 * </pre>
 */
public interface D5ClearRecordView extends BaseView {

    void getCleanHistorySuccess(Sweeper830ClearRecordBean sweeperD5ClearRecordBean);

    void getCleanHistoryFailed(String errorCode);

}
