/*
 * Fetches the user's token through WebModel. initToken passes the model an ApiObserver whose
 * listener, on success, stores the token and its expire time with SPStaticUtils under the keys
 * "token" and "expireTime" and then notifies the view. On error it passes the message to the view,
 * and onFinish does nothing.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.bean.TokenBean;
import com.ps.app.main.lib.model.WebModel;
import com.ps.app.main.lib.view.WebActivityView;

public class WebPresenter extends BasePresenter<WebModel, WebActivityView> {
    /**
     * Present 与Model
     * View相隔离
     */
    public WebPresenter(Context context) {
        super(context);
    }

    @Override
    public WebModel initModel() {
        return new WebModel(mContext);
    }

    /**
     * 获取用户token
     */
    public void initToken() {
        mModel.initToken(new ApiObserver<>(mContext, new ApiResultListener<TokenBean>() {
            @Override
            public void onSuccess(int code, String message, TokenBean value) {
                // Both values are written before the view is told, so the view can read them from
                // SPStaticUtils inside getTokenSuccess.
                SPStaticUtils.put("token", value.getToken());
                SPStaticUtils.put("expireTime", value.getExpireTime());
                if (mView != null) mView.getTokenSuccess();
            }

            @Override
            public void onError(int code, String message) {
                if (mView != null) mView.getTokenFailed(message);
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
