/*
 * View callbacks that deliver the cleaning history as a D5ClearRecordBean, or report the failure
 * message.
 */
package com.caldator.rg.sweeper.d5.view;

import com.caldator.rg.sweeper.d5.bean.D5ClearRecordBean;
import com.ps.app.main.lib.uiview.BaseView;

public interface D5ClearRecordView extends BaseView {
    // 清扫历史列表获取成功

    void getCleanHistorySuccess(D5ClearRecordBean result);
    // 清扫历史列表获取失败

    void getCleanHistoryFailed(String errorMsg);
}
