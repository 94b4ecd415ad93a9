// Stand-in for the Tuya cloud SDK (not served): the message center.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.bean.MessageHasNew;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.List;

public interface ITuyaHomeMessage {
    void getMessageList(ITuyaDataCallback<List<MessageBean>> callback);

    void getMessageList(int offset, int limit, ITuyaDataCallback<MessageListBean> callback);

    void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback);

    void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean markRead, ITuyaDataCallback<MessageListBean> callback);

    void deleteMessages(List<String> ids, IBooleanCallback callback);

    void requestMessageNew(ITuyaDataCallback<MessageHasNew> callback);
}
