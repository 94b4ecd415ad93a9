/*
 * Presenter for a device settings screen that runs the inherited device setup and then asks the
 * server whether an FAQ exists for the device's product, telling the view to show it if so. The
 * product id comes from getProductId, which matches the cached product list against the tag and
 * device product id held by DeviceOpenUtil.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.base.FqaConfigBean;
import com.ps.app.main.lib.bean.UserInfoMain;
import com.ps.app.main.lib.model.CommonSettingModel;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.view.CommonSettingView;

import java.util.List;

public class CommonSettingPresenter extends TuyaDevicePresenter<CommonSettingModel, CommonSettingView> {

    public CommonSettingPresenter(Context mContext){
        super(mContext);
    }

    @Override
    public CommonSettingModel initModel() {
        return new CommonSettingModel(mContext);
    }

    @Override
    public void initDevice(String devId) {
        super.initDevice(devId);
        mView.showTransLoadingView();
        mModel.getFqaConfig(getProductId(), new Api2Observer<FqaConfigBean>(mContext) {
            @Override
            public void onSuccess(int code, String msg, int total, FqaConfigBean data) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    if (data.isExit()){
                        mView.showFqa();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    /**
     * Reads and parses products_id.json before checking the skip bean, so the file is read even
     * when 0 is returned. Returns 0 when there is no skip bean or its tag is empty. Otherwise the
     * first product wins whose tag contains the skip tag and whose pids contain the device's
     * product id. For example, skip tag "a" matches product tag "ab", and with pids ["p1"] and
     * device product "p1" that product's id is returned. When nothing matches, the result is 0.
     */
    public long getProductId(){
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
