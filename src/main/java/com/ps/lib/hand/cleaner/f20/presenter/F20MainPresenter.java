/*
 * Drives the F20 main screen by sending single data-point commands to the device, reporting
 * cleaning statistics tagged with the device and product, and loading the ranking shown by the
 * view. The product id for both requests comes from a cached products file, matched against the
 * device opened through DeviceOpenUtil. The ranking callbacks check mView before touching it,
 * because it may be null when a response arrives.
 */
package com.ps.lib.hand.cleaner.f20.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.f20.bean.TranKingBean;
import com.ps.lib.hand.cleaner.f20.bean.UserInfo;
import com.ps.lib.hand.cleaner.f20.model.F20MainModel;
import com.ps.lib.hand.cleaner.f20.view.F20MainView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F20MainPresenter extends TuyaDevicePresenter<F20MainModel, F20MainView> {

    public F20MainPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public F20MainModel initModel() {
        return new F20MainModel(mContext);
    }


    /**
     * Wraps one key and value in a map so the parent's map-based publishDps sends a single data
     * point.
     */
    public void publishDps(String key, Object value) {
        Map<String, Object> param = new HashMap<>();
        param.put(key, value);
        publishDps(param);
    }

    public void report(Map<String, Object> param) {
        // These three fields are written into the caller's map and overwrite any entries with the
        // same keys.
        param.put("tuyaDeviceId", CheckDevice.DEVICE_ID);
        param.put("tuyaDeviceUUID", CheckDevice.UUID);
        param.put("productId", getProductId());
        // Success and failure are only logged, and nothing is shown to the view.
        mModel.report(param, new ApiObserver<>(mContext, new ApiResultListener<String>() {
            @Override
            public void onSuccess(int errorCode, String errorMsg, String data) {
                Log.d("report", "onSuccess " + data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d("report", "onError " + errorMsg);
            }

            @Override
            public void onFinish() {

            }
        }));

    }


    /**
     * Finds the first product whose tag contains the opened device's tag and whose pid list
     * contains that device's product id. It returns 0 when nothing matches or when the device bean
     * is null.
     */
    private long getProductId() {
        long productId = 0L;
        String userinfo = CacheUtil.loadFile(mContext, "products_id.json");
        UserInfo userInfo = JSON.parseObject(userinfo, UserInfo.class);

        List<UserInfo.ProductsBean> prolist = userInfo.getProducts();
        for (UserInfo.ProductsBean bean : prolist) {
            // Both the tag and the pid list must match; a product that matches only the tag is
            // skipped and the loop moves on.
            if (bean.getTag().contains(DeviceOpenUtil.getSkipLibraryBean().tag)) {
                if (DeviceOpenUtil.getSkipLibraryBean().deviceBean != null) {
                    String ProductId = DeviceOpenUtil.getSkipLibraryBean().deviceBean.getProductId();
                    List<String> pids = bean.getPids();
                    if (pids.contains(ProductId)) {
                        productId = bean.getProductId();
                        break;
                    }
                }
            }
        }
        return productId;
    }


    /**
     * The loading view is shown only when online is true, but it is hidden on both success and
     * error either way.
     */
    public void getTranKing(boolean online) {
        if (mView != null) {
            if (online) {
                mView.showTransLoadingView();
            }

            // getProductId runs here on the calling thread, so the cached file is read and parsed
            // before the request starts.
            mModel.getTranKing(getProductId(), CheckDevice.UUID, new ApiObserver<>(mContext, new ApiResultListener<TranKingBean>() {
                @Override
                public void onSuccess(int errorCode, String errorMsg, TranKingBean data) {
                    Log.d("geTranKing", "onSuccess " + data.toString());
                    if (mView != null) {
                        mView.hideTransLoadingView();
                        mView.setTranKing(data);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Log.d("geTranKing", "onError " + errorMsg);
                    if (mView != null) {
                        mView.hideTransLoadingView();
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        }
    }
}
