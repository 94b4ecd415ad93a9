/*
 * Record-list callbacks: a query success passes the total and the loaded records; failures carry a
 * message or a code string.
 */
package com.ps.lib_lds_sweeper.m7.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;

import java.util.List;

/**
 * 清扫记录列表：查询和删除记录的结果
 */
public interface CleanRecordView extends BaseView {
    void sweeperHistoryDataSuccess(int total, List<M7HistoryBean> history);

    void sweeperHistoryDataFail(String msg);

    void deleteRobotLogSucceed();

    void deleteRobotLogFail(String code);
}
