/*
 * Drives the Bluetooth binding screen with two independent requests, both through an ApBindModel
 * built from the given url. One fetches the provisioning configuration, with a loading view around
 * it. The other requests an activation token for a home; its results are forwarded to the view
 * without null checks.
 */
package com.caldator.bind.presenter;

import android.content.Context;

import com.caldator.bind.bean.SmartConfigBean;
import com.caldator.bind.model.ApBindModel;
import com.caldator.bind.view.BlueBindView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

import java.util.Map;

public class BlueBindPresenter extends BasePresenter<ApBindModel, BlueBindView> {

    private String url;

    public BlueBindPresenter(Context mContext, String url) {
        super(mContext);
        this.url = url;
    }

    /**
     * 通过接口获取配网数据
     */
    public void getBindSmartconfig(Map<String, Object> map) {
        // The loading view is shown before the request and hidden in onFinish. Success and error
        // are reported separately.
        mView.showInitLoadView();
        mModel.getBindSmartconfig(map, new ApiObserver<SmartConfigBean>(mContext, new ApiResultListener<SmartConfigBean>() {
            @Override
            public void onSuccess(int code, String msg, SmartConfigBean smartConfigBean) {
                mView.qureyConfigSuccess(smartConfigBean);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only the message reaches the view; the error code is discarded.
                mView.qureyConfigFail(errorMessage);
            }

            @Override
            public void onFinish() {
                mView.hideInitLoadView();
            }
        }));
    }


    public void getToken(long homeId) {
        // No loading view surrounds the token request, and mView must still be attached when
        // either callback fires.
        mModel.getToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                mView.onTokenSuccess(token);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.onTokenFailure(code, msg);
            }
        });
    }

    @Override
    public ApBindModel initModel() {
        // Uses the same model class as ApBindPresenter, so config fetching and token requests
        // share one model instance per presenter.
        return new ApBindModel(mContext, url);
    }
}
