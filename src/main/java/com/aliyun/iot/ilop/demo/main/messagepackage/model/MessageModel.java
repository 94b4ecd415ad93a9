/*
 * Wraps the Tuya message service: each method starts an asynchronous SDK request and forwards its
 * outcome to the single registered m2pMessageListener. Results arrive as a MessageListBean, either
 * straight from the paged SDK calls or built here from the unpaged list. Deletions report
 * onDelSuccess, and every failure goes to onError with the SDK's code and message. If no listener
 * is set, results are dropped silently.
 */
package com.aliyun.iot.ilop.demo.main.messagepackage.model;

import com.aliyun.iot.ilop.demo.main.messagepackage.messageinterface.MessageInterface;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.List;

public class MessageModel {
    /**
     * The field is read when a result arrives, not when the request starts, so a listener set
     * after a request is sent still receives that request's callback.
     */
    private MessageInterface.m2pMessageListener m2pMessageListener;

    public void setM2pMessageListener(MessageInterface.m2pMessageListener m2pMessageListener) {
        this.m2pMessageListener = m2pMessageListener;
    }

    public void getAllMessage(){
        TuyaHomeSdk.getMessageInstance().getMessageList(new ITuyaDataCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> messageBeans) {
                MessageListBean listBean = new MessageListBean();
                listBean.setDatas(messageBeans);
                // The unpaged call returns only a list, so the total count is its size, or 0 when
                // the SDK returns null; for example, 7 messages give a total of 7.
                listBean.setTotalCount(messageBeans != null ? messageBeans.size() : 0);
                if(m2pMessageListener != null){
                    m2pMessageListener.onSuccess(listBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(m2pMessageListener != null){
                    m2pMessageListener.onError(errorCode,errorMessage);
                }
            }
        });
    }

    /**
     * The offset goes to the SDK unchanged, with a page size of PAGE_SIZE (20).
     */
    public void getAllMessage(int offset){
        TuyaHomeSdk.getMessageInstance().getMessageList(offset, MessageInterface.PAGE_SIZE, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean listBean) {
                if(m2pMessageListener != null){
                    m2pMessageListener.onSuccess(listBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(m2pMessageListener != null){
                    m2pMessageListener.onError(errorCode,errorMessage);
                }
            }
        });
    }

    /**
     * Deletes all given ids in one SDK call; success carries no data, so the listener only gets
     * onDelSuccess.
     */
    public void deleteMessage(List<String> ids){
        TuyaHomeSdk.getMessageInstance().deleteMessages(ids, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                if(m2pMessageListener != null){
                    m2pMessageListener.onDelSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                if(m2pMessageListener != null){
                    m2pMessageListener.onError(code,error);
                }
            }
        });
    }

    /**
     * Pages the same way as getAllMessage(int), but the SDK filters the messages by MessageType.
     */
    public void getMessageByType(int offset, MessageType type){
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, MessageInterface.PAGE_SIZE, type, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                if(m2pMessageListener != null){
                    m2pMessageListener.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(m2pMessageListener != null){
                    m2pMessageListener.onError(errorCode,errorMessage);
                }
            }
        });
    }
}
