/*
 * Sends a new nickname through the model and reports the outcome to the view. The loading view is
 * shown before the call and hidden in whichever callback arrives, but only while a view is
 * attached. On failure the server's code and message are passed on unchanged.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.model.SetNicknameModel;
import com.ps.app.lib.view.SetNicknameView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.BasePresenter;

public class SetNicknamePresenter extends BasePresenter<SetNicknameModel, SetNicknameView> {

    public SetNicknamePresenter(Context context) {
        super(context);
    }

    @Override
    public SetNicknameModel initModel() {
        return new SetNicknameModel(mContext);
    }

    public void modifyNickname(String nickname) {
        mView.showTransLoadingView();
        // onFinish does nothing here, so hiding the loading view relies entirely on onSuccess or
        // onError running.
        mModel.modifyNickname(nickname, new ApiObserver<>(mContext, new ApiResultListener<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                LogUtils.d("onSuccess");
                if (mView == null) {
                    return;
                }

                mView.hideTransLoadingView();
                mView.nickNameSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("onError");
                if (mView == null) {
                    return;
                }

                mView.hideTransLoadingView();
                mView.nickNameFailed(code, msg);
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
