/*
 * Record-detail callbacks: the raw file content, the parsed map, and delete success or a failure
 * code.
 */
package com.ps.lib_lds_sweeper.m7.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.ps.app.render.lib.bean.TyTransferData20004;

/**
 * 清扫记录详情：记录地图的加载结果和删除结果
 */
public interface M7MapFileView extends BaseView {
    void resultMapFile(String content);

    void resultMapSucceed(TyTransferData20004 data20004);

    void deleteRobotLogSucceed();

    void deleteRobotLogFail(String code);
}
