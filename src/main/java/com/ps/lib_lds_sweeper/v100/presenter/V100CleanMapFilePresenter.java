/*
 * Loads a cleaning map file from the cloud and shares a cleaning summary. getHistoryBean sets up
 * the Tuya sweeper cloud config, turns the history bean's bucket and file into a URL, and hands it
 * to requestMapData. requestMapData downloads the file over HTTPS and passes type-20004 payloads
 * to the view as TyTransferData20004. share uploads an image through the model, builds a parameter
 * map that includes the product id read from the cached products_id.json, and passes it to
 * startShare, which gives the view the share link or the error. The loading view shown at the
 * start of a request is hidden on the success and error paths.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.utils.CacheUtil;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.m7.util.HttpsUtils;
import com.ps.lib_lds_sweeper.v100.bean.ImageResultBean;
import com.ps.lib_lds_sweeper.v100.bean.ShareBean;
import com.ps.lib_lds_sweeper.v100.bean.UserInfo;
import com.ps.lib_lds_sweeper.v100.model.V100CleanMapFileModel;
import com.ps.lib_lds_sweeper.v100.view.V100MapFileView;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V100CleanMapFilePresenter extends BaseLdsPresenter<V100CleanMapFileModel, V100MapFileView> {
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the presenter, and
     * hideTransLoadingView posts run on that thread.
     */
    private Handler mHandler = new Handler();

    public V100CleanMapFilePresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100CleanMapFileModel initModel() {
        return new V100CleanMapFileModel(mContext);
    }


    /**
     * 解析map文件
     */
    public void getHistoryBean(M7HistoryBean m7HistoryBean) {
        String mapC_data = m7HistoryBean.getFile();
        String mapC_buck = m7HistoryBean.getBucket();
        // The file URL is resolved only after the cloud config succeeds. On config error nothing
        // further happens, and no loading view is left on screen, because only requestMapData
        // shows it.
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().initCloudConfig(CheckDevice.DEVICE_ID, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String s) {
                String mapPath = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(mapC_buck, mapC_data);
                LogUtils.i("mapPath :" + mapPath);
                requestMapData(mapPath);
            }

            @Override
            public void onConfigError(String s, String s1) {

            }
        });
    }


    /**
     * 开始解析
     *
     * @param mapPath 文件地址
     */
    private void requestMapData(String mapPath) {
        // Without a view the download is skipped entirely, so the loading view is never shown and
        // never needs hiding.
        if (mView == null) return;
        mView.showTransLoadingView();
        HttpsUtils.httpsGet(mapPath, new HttpsUtils.HttpsCallback() {
            @Override
            public void onSucces(int infoType, String data) {
                if (mView == null)
                    return;
                mHandler.post(()->{
                    mView.hideTransLoadingView();
                });
                // Writes the whole response body through e, which splits it into 3072-character
                // log lines.
                V100CleanMapFilePresenter.e("lskdfldskf",data);
                LogUtils.i("getHistoryBean  data20004 onSucces infoType :" + infoType + "   data:" + JSON.toJSONString(data));
                // Only info type 20004 is parsed and delivered. Any other type hides the loading
                // view but gives the view no result.
                if (infoType == 20004) {
                    TyTransferData20004 object = JSON.parseObject(data, TyTransferData20004.class);
                    if (object != null) {
                        mView.resultMapSucceed(object);
                    }
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                LogUtils.iTag("getHistoryBean  data20004 onError", "code:" + code + "  errMsg:" + errMsg);
                if (mView == null)
                    return;
                mHandler.post(()->{
                    mView.hideTransLoadingView();
                });
                // The error text goes to resultMapFile, after the hide has been posted.
                mView.resultMapFile(errMsg);
            }
        });
    }

    public void share(File file, String mRobName, String modeStr, String areaStr, String timeStr, long time) {
        // When the model is absent nothing happens and no loading view is shown. The view itself
        // is not checked here.
        if (mModel != null) {
            mView.showTransLoadingView();
            mModel.uploadFile(file, new ApiObserver<>(mContext, new ApiResultListener<ImageResultBean>() {
                @Override
                public void onSuccess(int rspCode, String rspMsg, ImageResultBean bean) {
                    LogUtils.d("ImageResultBean = " + JSON.toJSONString(bean));
                    if (mModel != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("cleanModeDesc", modeStr);
                        params.put("cleanAreaDesc", areaStr);
                        params.put("cleanDurationDesc", timeStr);
                        // The uploaded image's URL is sent as a single-element attachments array.
                        params.put("attachments", new String[]{bean.getUrl()});
                        params.put("sharePlatform", "android");
                        params.put("tuyaDeviceId", CheckDevice.DEVICE_ID);
                        // Reads and parses the cached product file each time a share is built.
                        params.put("productId", getProductId());
                        params.put("template", mRobName);
                        params.put("cleanTime", time);
                        startShare(params);
                    } else if(mView!=null){
                        mView.hideTransLoadingView();
                    }
                }

                @Override
                public void onError(int rspCode, String errMsg) {
                    if(mView!=null){
                        mView.getShareUrlFailed(errMsg);
                        mView.hideTransLoadingView();
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        }
    }

    /**
     * Uses mModel directly, so it relies on callers such as share having checked that mModel is
     * present. Both outcomes hide the loading view that share showed.
     */
    public void startShare(Map<String, Object> params) {
        LogUtils.d("ImageResultBean = " + JSON.toJSONString(params));
        mModel.startShare(params, new ApiObserver<>(mContext, new ApiResultListener<ShareBean>() {
            @Override
            public void onSuccess(int rspCode, String rspMsg, ShareBean bean) {
                LogUtils.d("ImageResultBean = " + JSON.toJSONString(bean));
                if(mView!=null){
                    mView.getShareUrlSuccess(bean.getShareLink());
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(int rspCode, String errMsg) {
                LogUtils.d("ImageResultBean = onError = " + errMsg);
                if(mView!=null){
                    mView.getShareUrlFailed(errMsg);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Returns the id of the first cached product whose tag contains CheckDevice.TAG, or 0 when
     * none matches. For example, with tags "a-x" then "b-y" and a TAG of "y", the loop stops at
     * the second product and returns its id.
     */
    public long getProductId() {
        long mProductId=0;
        String str = CacheUtil.loadFile(mContext, "products_id.json");
        UserInfo userInfo = JSON.parseObject(str, UserInfo.class);
        List<UserInfo.ProductsBean> products = userInfo.getProducts();
        for (UserInfo.ProductsBean bean : products) {
            if (bean.getTag().contains(CheckDevice.TAG)) {
                mProductId = bean.getProductId();
                break;
            }
        }
        return mProductId;
    }

    // Android打印超长日志的另一种方法
    public static void e(String key, String msg) {
        if (key == null || key.length() == 0 || msg == null || msg.length() == 0)
            return;
        long segmentSize = 3072;
        long length = msg.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.e(key, msg);
        } else {
            while (msg.length() > segmentSize) {// 循环分段打印日志
                String logContent = msg.substring(0, 3072);
                msg = msg.replace(logContent, "");
                Log.e(key, logContent);
            }
            Log.e(key, msg);// 打印剩余日志
        }
    }


}
