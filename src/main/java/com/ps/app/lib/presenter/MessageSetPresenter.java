/*
 * Reads and changes push notification settings for each PushType through MessageSetModel, showing
 * a loading overlay during each request. Both calls report the resulting state through the same
 * view method, onSetCallBack, so the view updates its switch state in one place.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.ps.app.lib.model.MessageSetModel;
import com.ps.app.lib.view.MessageSetView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushType;

public class MessageSetPresenter extends BasePresenter<MessageSetModel, MessageSetView> {
    public MessageSetPresenter(Context context) {
        super(context);
    }


    @Override
    public MessageSetModel initModel() {
        return new MessageSetModel(mContext);
    }


    public void setPushStatusByType(PushType pushType, boolean enable) {
        mView.showTransLoadingView();
        mModel.setPushStatusByType(pushType, enable, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
                // On success the requested value is reported back; the Boolean returned by the SDK
                // is not read.
                mView.onSetCallBack(pushType, enable);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
                // On failure the view gets the opposite of the requested value, so a switch the
                // user just flipped goes back.
                mView.onSetCallBack(pushType, !enable);
            }
        });
    }

    public void getPushStatusByType(PushType type) {
        mView.showTransLoadingView();
        mModel.getPushStatusByType(type, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
                mView.onSetCallBack(type, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) {
                    return;
                }
                // A failed read only hides the overlay and does not report any state to the view.
                mView.hideTransLoadingView();
            }
        });
    }
}
