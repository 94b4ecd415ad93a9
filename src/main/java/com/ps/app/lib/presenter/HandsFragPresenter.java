/*
 * Fetches the product list through the model and passes the list of CoodsBeans to the view, or the
 * code and message on error. onFinish does nothing, so this presenter never shows or hides a
 * loading view.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.lib.model.HandsFragModel;
import com.ps.app.lib.view.HandsFragView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.BasePresenter;

import java.util.List;

public class HandsFragPresenter extends BasePresenter<HandsFragModel, HandsFragView> {
    public HandsFragPresenter(Context context) {
        super(context);
    }

    @Override
    public HandsFragModel initModel() {
        return new HandsFragModel(mContext);
    }

    public void getProductList() {
        mModel.getProductList(new ApiObserver<>(mContext, new ApiResultListener<List<CoodsBeans>>() {
            @Override
            public void onSuccess(int code, String msg, List<CoodsBeans> modelList) {
                // The list size is logged before the view check, so it is written even after the
                // view has detached.
                LogUtils.d("model.size() = " + modelList.size());
                if (mView == null) {
                    return;
                }
                mView.productSuccess(modelList);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d(code + ":" + msg);
                if (mView == null) {
                    return;
                }
                mView.productFailed(code, msg);
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
