/*
 * View callbacks for clean history: a total count with one page of records or a failure message,
 * plus success or failure of log deletion.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;

import java.util.List;

public interface A900CleanRecordView extends BaseLdsView {
    void sweeperHistoryDataFail(String msg);

    void sweeperHistoryDataSuccess(int totalNum, List<M7HistoryBean> data);

    void deleteRobotLogSucceed();

    void deleteRobotLogFail(String msg);
}
