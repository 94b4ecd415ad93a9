/*
 * Uploads the photos chosen for sharing and then requests a share link, passing each outcome to
 * the view. uploadFile starts one independent request per path and reports each image by its local
 * path, so the view can match results to images. startShare shows a loading view until the link
 * request succeeds or fails. getProductId reads the cached products file and matches on the
 * library's fixed tag.
 */
package com.ps.lib.hand.cleaner.f20.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.f20.bean.ImageResultBean;
import com.ps.lib.hand.cleaner.f20.bean.ShareBean;
import com.ps.lib.hand.cleaner.f20.bean.UserInfo;
import com.ps.lib.hand.cleaner.f20.model.F20ShareModel;
import com.ps.lib.hand.cleaner.f20.view.F20ShareView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class F20SharePresenter extends TuyaDevicePresenter<F20ShareModel, F20ShareView> {
    public F20SharePresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public F20ShareModel initModel() {
        return new F20ShareModel(mContext);
    }


    /**
     * All uploads are started in this loop without waiting for one another, and nothing here
     * orders their callbacks.
     */
    public void uploadFile(List<String> Paths) {
        for (int i = 0; i < Paths.size(); i++) {
            String imagePath = Paths.get(i);
            uploadFile(imagePath);
        }
    }

    private void uploadFile(String imagePath) {
        mModel.uploadFile(new File(imagePath), new ApiObserver<>(mContext, new ApiResultListener<ImageResultBean>() {

            @Override
            public void onSuccess(int errorCode, String errorMsg, ImageResultBean data) {
                LogUtils.d("ImageResultBean = " + JSON.toJSONString(data));
                if (mView == null) {
                    return;
                }
                // A success response with an empty url is reported as a failure for that path.
                // While a view is attached, each completed request therefore yields exactly one of
                // the two view calls.
                if (TextUtils.isEmpty(data.getUrl())) {
                    mView.uploadImageFailed(imagePath);
                } else {
                    mView.uploadImageSuccess(data.getUrl(), imagePath);
                }
            }


            @Override
            public void onError(int errorCode, String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.uploadImageFailed(imagePath);
            }

            @Override
            public void onFinish() {

            }


        }));
    }


    public void startShare(Map<String, Object> param) {
        // mView is used here before any null check, so the view must be attached when this method
        // is called.
        mView.showTransLoadingView();
        LogUtils.d("ImageResultBean = " + JSON.toJSONString(param));
        mModel.startShare(param, new ApiObserver<>(mContext, new ApiResultListener<ShareBean>() {
            @Override
            public void onSuccess(int errorCode, String errorMsg, ShareBean data) {
                LogUtils.d("ImageResultBean = " + JSON.toJSONString(data));

                if (mView != null) {
                    // The link goes to the view before the loading view is hidden, and a failure
                    // follows the same order with the server's error message.
                    mView.getShareUrlSuccess(data.getShareLink());
                    mView.hideTransLoadingView();
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d("ImageResultBean = onError = " + errorMsg);

                if (mView != null) {
                    mView.getShareUrlFailed(errorMsg);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }


    /**
     * Unlike F20MainPresenter, this compares only the tag, against CheckDevice.TAG. The first
     * product whose tag contains it wins, and 0 is returned when none does.
     */
    public long getProductId() {
        long productId = 0L;
        List<UserInfo.ProductsBean> prolist = JSON.parseObject(CacheUtil.loadFile(mContext, "products_id.json"), UserInfo.class).getProducts();
        for (UserInfo.ProductsBean bean : prolist) {
            if (bean.getTag().contains(CheckDevice.TAG)) {
                productId = bean.getProductId();
                break;
            }
        }
        return productId;
    }
}
