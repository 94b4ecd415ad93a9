// Stand-in for the Tuya cloud SDK (not served): the message center and push settings.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.api.ITuyaHomeMessage;
import com.tuya.smart.home.sdk.api.ITuyaPush;
import com.tuya.smart.home.sdk.bean.MessageHasNew;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.push.PushType;

import java.util.ArrayList;
import java.util.List;

class TuyaMessages implements ITuyaHomeMessage, ITuyaPush {
    private final CloudState s = CloudState.get();

    @Override
    public void getMessageList(ITuyaDataCallback<List<MessageBean>> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        List<MessageBean> list = new ArrayList<>();
        for (CloudState.Message message : s.messagesOf(account.uid)) {
            list.add(message.bean);
        }
        s.post(() -> callback.onSuccess(list));
    }

    @Override
    public void getMessageList(int offset, int limit, ITuyaDataCallback<MessageListBean> callback) {
        page(offset, limit, null, null, false, callback);
    }

    @Override
    public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
        page(offset, limit, type, null, false, callback);
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean markRead, ITuyaDataCallback<MessageListBean> callback) {
        page(offset, limit, type, msgSrcId, markRead, callback);
    }

    private void page(int offset, int limit, MessageType type, String srcId, boolean markRead, ITuyaDataCallback<MessageListBean> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        List<MessageBean> matching = new ArrayList<>();
        for (CloudState.Message message : s.messagesOf(account.uid)) {
            if ((type == null || message.type == type) && (srcId == null || srcId.equals(message.bean.getMsgSrcId()))) {
                matching.add(message.bean);
            }
        }
        List<MessageBean> page = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < matching.size() && page.size() < limit; i++) {
            page.add(matching.get(i));
            if (markRead || type != null) {
                matching.get(i).setHasNotRead(false);
            }
        }
        MessageListBean bean = new MessageListBean();
        bean.setDatas(page);
        bean.setTotalCount(matching.size());
        s.post(() -> callback.onSuccess(bean));
    }

    @Override
    public void deleteMessages(List<String> ids, IBooleanCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        s.messages.removeIf(message -> message.toUid.equals(account.uid) && ids != null && ids.contains(message.bean.getId()));
        s.post(callback::onSuccess);
    }

    @Override
    public void requestMessageNew(ITuyaDataCallback<MessageHasNew> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        MessageHasNew bean = new MessageHasNew();
        for (CloudState.Message message : s.messagesOf(account.uid)) {
            if (message.bean.isHasNotRead()) {
                bean.setAlarm(bean.isAlarm() || message.type == MessageType.MSG_REPORT);
                bean.setFamily(bean.isFamily() || message.type == MessageType.MSG_FAMILY);
                bean.setNotification(bean.isNotification() || message.type == MessageType.MSG_NOTIFY);
            }
        }
        s.post(() -> callback.onSuccess(bean));
    }

    @Override
    public void registerDevice(String token, String pushProvider, IResultCallback callback) {
        // The token is only checked for being non-empty, pushProvider is ignored and nothing is
        // registered anywhere, unlike the Tuya SDK, which sends the token to the Tuya cloud for
        // the named push provider.
        if (TuyaHomeSdk.signedIn() == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (token == null || token.isEmpty()) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
        } else {
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void setPushStatusByType(PushType type, boolean isOpen, ITuyaDataCallback<Boolean> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        account.push.put(type, isOpen);
        s.post(() -> callback.onSuccess(true));
    }

    @Override
    public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        Boolean open = account.push.get(type);
        s.post(() -> callback.onSuccess(open == null || open));
    }
}
