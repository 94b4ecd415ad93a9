/*
 * Presenter for the FAQ screens: it loads the FAQ list and single FAQ entries from the server for
 * the current device's product and passes results or error messages to the view. Both requests
 * resolve the product id through getProductId, which matches the cached product list against
 * DeviceOpenUtil's skip bean. Only the detail request shows a loading view.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.bean.UserInfoMain;
import com.ps.app.main.lib.bind.FqaListBean;
import com.ps.app.main.lib.model.FqaDetailModel;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.view.FqaDetailView;

import java.util.List;

public class FqaDetailPresenter extends BasePresenter<FqaDetailModel, FqaDetailView> {

    public FqaDetailPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public FqaDetailModel initModel() {
        return new FqaDetailModel(mContext);
    }

    public void getFqaList() {
        // Passes the fixed values 1 and 100 around the product id. No loading view is shown, and
        // onFinish does nothing, so only success and error update the view.
        mModel.getFqaList(1, getProductId() ,100,new Api2Observer<List<FqaListBean>>(mContext) {
            @Override
            public void onSuccess(int code, String msg, int total, List<FqaListBean> data) {
                if (mView != null) {
                    mView.getFqaListSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("getFqaList = onError = " + msg);
                if (mView != null) {
                    mView.getFqaListFailed(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getFqaDetail(String id) {
        mView.showTransLoadingView();
        // The server answers with a list, and only its first element is handed to the view as the
        // detail.
        mModel.getFqaDetail(id, getProductId(), new Api2Observer<List<FqaListBean>>(mContext) {
            @Override
            public void onSuccess(int code, String msg, int total, List<FqaListBean> data) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getFqaDetailSuccess(data.get(0));
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("getFqaList = onError = " + msg);
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getFqaDetailFailed(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uses the same matching as CommonSettingPresenter.getProductId. It returns 0 when there is no
     * skip bean or its tag is empty. Otherwise it returns the id of the first product whose tag
     * contains the skip tag and whose pids contain the device's product id, or 0 when none
     * matches.
     */
    private long getProductId(){
        String products = CacheUtil.loadFile(mContext, "products_id.json");
        UserInfoMain userInfoMain = JSON.parseObject(products, UserInfoMain.class);
        List<UserInfoMain.ProductsBean> productsBeans = userInfoMain.getProducts();
        String tag = DeviceOpenUtil.getSkipLibraryBean() != null ? DeviceOpenUtil.getSkipLibraryBean().tag : null;
        if (DeviceOpenUtil.getSkipLibraryBean() == null || TextUtils.isEmpty(tag)){
            return 0;
        }
        for (UserInfoMain.ProductsBean productsBean : productsBeans) {
            if (productsBean.getTag().contains(tag)) {
                if(DeviceOpenUtil.getSkipLibraryBean().deviceBean != null){
                    String back = DeviceOpenUtil.getSkipLibraryBean().deviceBean.getProductId();
                    if (productsBean.getPids().contains(back)) {
                        return productsBean.getProductId();
                    }
                }
            }
        }
        return 0;
    }
}
