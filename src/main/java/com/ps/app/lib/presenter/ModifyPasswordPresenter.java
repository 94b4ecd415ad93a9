/*
 * Asks the model to send a verification code for a password change and mirrors the request's
 * progress in the view. getCode adds the current APP_PROVIDER value to the caller's parameter map,
 * shows a loading overlay, then routes the server reply through an ApiObserver whose listener
 * reports success or failure to the view and hides the overlay. Every callback first checks that
 * the view is still attached, because the reply can arrive after it is detached.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.model.ModifyPasswordModel;
import com.ps.app.lib.view.ModifyPasswordView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.BasePresenter;

import java.util.Map;

public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordModel, ModifyPasswordView> {

    public ModifyPasswordPresenter(Context context) {
        super(context);
    }

    @Override
    public ModifyPasswordModel initModel() {
        return new ModifyPasswordModel(mContext);
    }

    public void getCode(Map<String, Object> parameters) {
        // Mutates the caller's map, so the provider value also remains in it after the call.
        parameters.put("provider", AppMainActivity.APP_PROVIDER);
        mView.showTransLoadingView();
        mModel.sendCaptcha(parameters, new ApiObserver<>(mContext, new ApiResultListener() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                // A successful send resets the shared provider value to 1. This runs before the
                // view check, so it happens even if the view is gone.
                AppMainActivity.APP_PROVIDER = 1;
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.getCodeSuccess();
                // The overlay is hidden here and again in onFinish and onError, so each result
                // path clears it.
                mView.hideTransLoadingView();
            }

            @Override
            public void onFinish() {
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.getCodeFailed(msg);
                mView.hideTransLoadingView();
            }
        }));
    }
}
