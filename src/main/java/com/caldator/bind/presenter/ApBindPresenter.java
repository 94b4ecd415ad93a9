/*
 * Fetches provisioning configuration through an ApBindModel built with the given url and relays
 * the outcome to an ApBindView. A loading view is shown when the request starts and hidden in the
 * observer's finish callback.
 */
package com.caldator.bind.presenter;

import android.content.Context;
import android.util.Log;

import com.caldator.bind.bean.SmartConfigBean;
import com.caldator.bind.model.ApBindModel;
import com.caldator.bind.view.ApBindView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.BasePresenter;

import java.util.Map;

public class ApBindPresenter extends BasePresenter<ApBindModel, ApBindView> {
    private String url;

    /**
     * The url is kept only so that initModel can pass it into the ApBindModel it creates.
     */
    public ApBindPresenter(Context mContext, String url) {
        super(mContext);
        this.url = url;
    }

    @Override
    public ApBindModel initModel() {
        Log.d("lkdjfsd", "url:" + url);
        return new ApBindModel(mContext, url);
    }

    /**
     * 通过接口获取配网数据
     */
    public void getBindSmartconfig(Map<String, Object> map) {
        // The loading view is shown before the request is made. onFinish hides it, while onSuccess
        // or onError report the result.
        mView.showInitLoadView();
        mModel.getBindSmartconfig(map, new ApiObserver<>(mContext, new ApiResultListener<SmartConfigBean>() {
            @Override
            public void onSuccess(int code, String msg, SmartConfigBean smartConfigBean) {
                mView.qureyConfigSuccess(smartConfigBean);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only the message is passed to the view; the error code is dropped.
                mView.qureyConfigFail(errorMessage);
            }

            @Override
            public void onFinish() {
                mView.hideInitLoadView();
            }
        }));
    }
}
