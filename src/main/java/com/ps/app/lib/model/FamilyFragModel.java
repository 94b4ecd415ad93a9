/*
 * Fetches message-center entries of a single MessageType from the Tuya SDK, one page at a time.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

public class FamilyFragModel extends ApiModel {
    public FamilyFragModel(Context context) {
        super(context);
    }

    public void getMessageOffset(int page, int offset, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
        // page and offset are passed through unchanged, and each result page arrives as a
        // MessageListBean.
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(page, offset, type, callback);
    }
}
