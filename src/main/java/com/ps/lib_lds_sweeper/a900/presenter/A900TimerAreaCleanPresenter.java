/*
 * Loads the current map for the timed area-clean screen from the cloud instead of the shared
 * map-message util. initCloudConfig stores the storage bucket and then calls
 * getSweeperCurrentPath, which builds a file URL from the bucket and the returned map path.
 * requestMapData then downloads that URL over HTTPS, parses a 20002 payload into
 * LdsMapTransferData on the UI thread and hands it to the view. A failure at any step is only
 * logged, so the view receives nothing.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.model.A900TimerAreaCleanModel;
import com.ps.lib_lds_sweeper.m7.util.HttpsUtils;
import com.ps.lib_lds_sweeper.a900.view.A900TimerAreaCleanView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

public class A900TimerAreaCleanPresenter extends BaseLdsPresenter<A900TimerAreaCleanModel, A900TimerAreaCleanView> {

    private LdsMapTransferData mData20002;
    /**
     * Written by requestMapData and read later in its download callback. If requests overlap, the
     * callback sees whichever value was written last.
     */
    private boolean isfirst;// 是否首次请求
    /**
     * Storage bucket from the cloud config, used to turn the map path into a download URL.
     */
    private String flieBucket;


    public A900TimerAreaCleanPresenter(Context context) {
        super(context);
    }

    @Override
    public A900TimerAreaCleanModel initModel() {
        return new A900TimerAreaCleanModel(mContext);
    }

    public void initCloudConfig(String devId) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                LogUtils.d("initCloudConfig  bucket  :" + bucket);
                flieBucket = bucket;
                // The path lookup starts only after the bucket has been stored.
                getSweeperCurrentPath(devId);
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                LogUtils.d("initCloudConfig  onConfigError  :" + errorCode + "   errorMessage :" + errorMessage);
            }
        });
    }

    /**
     * Expects initCloudConfig to have stored the bucket first, since the URL is built from it.
     */
    public void getSweeperCurrentPath(String devId) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean result) {
                String cloudFileUrl = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(flieBucket, result.getMapPath());
                LogUtils.d("getSweeperCurrentPath  SweeperPathBean onSuccess ", cloudFileUrl, JSON.toJSONString(result));
                // Every map fetched through this path is marked as a first load.
                requestMapData(cloudFileUrl, true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e("getSweeperCurrentPath  SweeperPathBean onError :" + errorCode + "  errorMessage :" + errorMsg);
            }
        });
    }

    private void requestMapData(String url, boolean isfirst) {
        // Kept in a field because the callback reads it later through
        // A900TimerAreaCleanPresenter.this.
        this.isfirst = isfirst;
        HttpsUtils.httpsGet(url, new HttpsUtils.HttpsCallback() {
            @Override
            public void onSucces(int infoType, String data) {
                ((Activity) mContext).runOnUiThread(() -> {
                    // Runs on the UI thread through the Activity cast above, so the presenter must
                    // be built with an Activity context. Only infoType 20002 is handled; other
                    // types are dropped.
                    switch (infoType) {
                        case 20002:
                            try {
                                // If parsing throws, the assignment never happens and the break
                                // leaves the switch. The previous mData20002 is kept and the view
                                // is not called.
                                mData20002 = JSON.parseObject(data, LdsMapTransferData.class);
                            } catch (Exception e) {
                                LogUtils.d("getSweeperCurrentPath  data20002 parse error:" + e.getMessage());
                                break;
                            }
                            LogUtils.d("getSweeperCurrentPath  data20002 onSucces infoType :" + infoType + "   data:" + JSON.toJSONString(mData20002));
                            if (mView != null) {
                                mView.onSweeperMapData20002(mData20002, A900TimerAreaCleanPresenter.this.isfirst);
                            }
                            break;
                        default:
                            break;
                    }
                });

            }

            @Override
            public void onError(int code, String errorMessage) {
                LogUtils.d("getSweeperCurrentPath  data20002 onError", "code:" + code + "  errMsg:" + errorMessage);
            }
        });
    }


}
