// Stand-in for the Tuya cloud SDK (not served): one page of messages with the total count.
package com.tuya.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class MessageListBean {
    private List<MessageBean> datas = new ArrayList<>();
    private int totalCount;

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
