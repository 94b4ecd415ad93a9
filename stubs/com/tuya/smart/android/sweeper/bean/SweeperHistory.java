// Stand-in for the Tuya cloud SDK (not served): one page of a sweeper's records.
package com.tuya.smart.android.sweeper.bean;

import java.util.List;

public class SweeperHistory {
    private List<SweeperHistoryBean> datas;
    private int totalCount;

    public List<SweeperHistoryBean> getDatas() {
        return datas;
    }

    public void setDatas(List<SweeperHistoryBean> datas) {
        this.datas = datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
