/*
 * Loads a page of messages for one device through the Tuya SDK and passes the page and the total
 * count to the view. There is a single request method and no state of its own. The null check on
 * mView keeps late callbacks from touching a detached view.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.ps.app.lib.model.ReportMessageModel;
import com.ps.app.lib.view.ReportMessageView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageListBean;

public class ReportMessagePresenter extends BasePresenter<ReportMessageModel, ReportMessageView> {

    public ReportMessagePresenter(Context context) {
        super(context);
    }

    @Override
    public ReportMessageModel initModel() {
        return new ReportMessageModel(mContext);
    }

    /**
     * The offset, limit and device id are passed to the model unchanged. Paging is handled by the
     * SDK call, not here.
     */
    public void getMessageListByMsgSrcId(int offset, int limit, String devId) {
        mModel.getMessageListByMsgSrcId(offset, limit, devId, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                if (mView == null) {
                    return;
                }
                // The view gets both the messages on this page and the total count from the
                // result, so it sees the page and the overall size together.
                mView.getMessageSuccess(result.getDatas(), result.getTotalCount());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) {
                    return;
                }
                mView.getMessageFailed(errorCode, errorMessage);
            }
        });
    }
}
