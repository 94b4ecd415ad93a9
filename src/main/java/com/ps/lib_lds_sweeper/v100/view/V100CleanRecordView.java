/*
 * Callbacks through which cleaning-history loads and robot-log deletions report back, each as a
 * success and failure pair, with history arriving as a count plus M7HistoryBean list.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;

import java.util.List;

public interface V100CleanRecordView extends BaseLdsView {
    void sweeperHistoryDataFail(String msg);
    void sweeperHistoryDataSuccess(int msgCount, List<M7HistoryBean> history);
    void deleteRobotLogSucceed();
    void deleteRobotLogFail(String code);
}
