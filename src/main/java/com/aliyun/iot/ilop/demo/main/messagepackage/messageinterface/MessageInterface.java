/*
 * Holds the shared page size and two callback contracts: one from the model to the presenter, one
 * from the presenter to the view.
 */
package com.aliyun.iot.ilop.demo.main.messagepackage.messageinterface;

import com.zalrerix.control.javabean.MsgDeviceBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;

import java.util.List;

public class MessageInterface {
    /**
     * Every paged request in MessageModel asks for this many messages per call.
     */
    public static final int PAGE_SIZE = 20;

    public interface MessageListener{
        void onSuccess(int totalCount, List<MsgDeviceBean> list, List<MsgDeviceBean> list1);
        void onDelSuccess();
        void onError(String errorCode,String error);
    }

    public interface m2pMessageListener{
        void onSuccess(MessageListBean bean);
        void onDelSuccess();
        void onError(String errorCode,String error);
    }
}
