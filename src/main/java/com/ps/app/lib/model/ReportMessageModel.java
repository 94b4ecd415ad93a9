/*
 * Fetches one page of report messages for a single message source from the TuyaHomeSdk message
 * instance. The type is fixed to MessageType.MSG_REPORT, while offset, limit and the source id
 * pass through unchanged; the result reaches only the supplied callback.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

public class ReportMessageModel extends ApiModel {
    public ReportMessageModel(Context context) {
        super(context);
    }

    public void getMessageListByMsgSrcId(int offset, int limit, String msgSrcId, ITuyaDataCallback<MessageListBean> iTuyaDataCallback) {
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgSrcId(offset,limit, MessageType.MSG_REPORT,msgSrcId,true,iTuyaDataCallback);
    }
}
