/*
 * Loads one page of messages of the given type through the model. It passes the page's items and
 * the total count to the view, or the error code and message on failure; nothing is cached between
 * pages.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.ps.app.lib.model.FamilyFragModel;
import com.ps.app.lib.view.FamilyFragView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

public class FamilyFragPresenter extends BasePresenter<FamilyFragModel, FamilyFragView> {
    public FamilyFragPresenter(Context context) {
        super(context);
    }

    @Override
    public FamilyFragModel initModel() {
        return new FamilyFragModel(mContext);
    }

    public void getMessageOffset(int offset,int limit, MessageType msgType) {
        mModel.getMessageOffset(offset,limit,msgType, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                if (mView == null) {
                    return;
                }
                // Both values come from the same MessageListBean, so the total count is passed on
                // as the bean reports it rather than recomputed from the list.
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
