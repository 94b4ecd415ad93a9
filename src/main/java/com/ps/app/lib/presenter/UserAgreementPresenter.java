/*
 * Loads text for an agreement screen and brand data for an about screen. Each request shows the
 * loading view first and hides it in its success or error callback while a view is attached. The
 * agreement text is taken from the "content" key of the returned map, and the brand data is passed
 * through as received.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.bean.BrandBean;
import com.ps.app.lib.model.UserAgreementModel;
import com.ps.app.lib.view.UserAgreementView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.BasePresenter;

import java.util.Map;

public class UserAgreementPresenter extends BasePresenter<UserAgreementModel, UserAgreementView> {

    public UserAgreementPresenter(Context context) {
        super(context);
    }

    @Override
    public UserAgreementModel initModel() {
        return new UserAgreementModel(mContext);
    }

    /**
     * type is passed to the model unchanged. onFinish is empty, so the loading view is hidden only
     * by onSuccess or onError.
     */
    public void getAgreement(int type) {
        mView.showTransLoadingView();
        mModel.getAgreement(type, new ApiObserver<>(mContext, new ApiResultListener<Map<String, String>>() {
            @Override
            public void onSuccess(int code, String msg, Map<String, String> data) {
                // The content is read from the response map before the view check.
                String content = data.get("content");
                if (mView == null) {
                    return;
                }
                mView.getAgreementSuccess(content);
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(int code, String msg) {
                if (mView == null) {
                    return;
                }
                mView.getAgreementFailed(code, msg);
                mView.hideTransLoadingView();
            }

            @Override
            public void onFinish() {

            }
        }));
    }


    /**
     * The whole BrandBean is logged as JSON before the view is checked. The view then gets either
     * the bean or the error code and message, after the loading view is hidden.
     */
    public void getAboutData() {
        mView.showTransLoadingView();
        mModel.getAboutData(new ApiObserver<>(mContext, new ApiResultListener<BrandBean>() {
            @Override
            public void onSuccess(int code, String msg, BrandBean data) {
                LogUtils.d("getAboutData"+ JSON.toJSONString(data));
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
                mView.getAboutSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("getAboutData onError = "+code+",error = "+msg);
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
                mView.getAboutFailed(code, msg);
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
