/*
 * Fetches a stored cleaning map for one history record and hands it to the view. getHistoryBean
 * asks the Tuya sweeper SDK for the cloud URL of the record's bucket and file, then passes it to
 * requestMapData. requestMapData shows a loading view, performs an HTTPS GET, and hides the
 * loading view through a Handler in both the success and error callbacks. Only a response of info
 * type 20004 is parsed into a map bean. The static e helper prints long strings to Logcat in
 * fixed-size pieces.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.a900.model.A900CleanMapFileModel;
import com.ps.lib_lds_sweeper.a900.view.A900MapFileView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.m7.util.HttpsUtils;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

public class A900CleanMapFilePresenter extends BaseLdsPresenter<A900CleanMapFileModel, A900MapFileView> {

    /**
     * A Handler made with no arguments is bound to the looper of the thread that builds the
     * presenter. The callbacks post the loading-view hide back to that thread.
     */
    private Handler mHandler = new Handler();

    public A900CleanMapFilePresenter(Context context) {
        super(context);
    }

    @Override
    public A900CleanMapFileModel initModel() {
        return new A900CleanMapFileModel(mContext);
    }

    public void getHistoryBean(M7HistoryBean mHistoryBean) {
        String fileName = mHistoryBean.getFile();
        String bucket = mHistoryBean.getBucket();

        // The download URL comes from the record's bucket and file name together, so a record must
        // carry both.
        String mapPath = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(bucket, fileName);
        LogUtils.i("mapPath :" + mapPath);
        requestMapData(mapPath);
    }

    private void requestMapData(String mapPath) {
        mView.showTransLoadingView();
        HttpsUtils.httpsGet(mapPath, new HttpsUtils.HttpsCallback() {
            @Override
            public void onSucces(int infoType, String data) {
                if (mView != null) {
                    mHandler.post(()->mView.hideTransLoadingView());
                    e("lskdfldskf",data);
                    LogUtils.i("getHistoryBean  data20004 onSucces infoType :" + infoType + "   data:" + JSON.toJSONString(data));
                    // Only info type 20004 is parsed into TyTransferData20004. Any other type ends
                    // after logging, with the loading view already hidden and no result sent to
                    // the view.
                    if (infoType == 20004) {
                        TyTransferData20004 bean20004 = JSON.parseObject(data, TyTransferData20004.class);
                        if (bean20004 != null) {
                            mView.resultMapSucceed(bean20004);
                        }
                    }
                }
            }

            @Override
            public void onError(int infoType, String e) {
                LogUtils.iTag("getHistoryBean  data20004 onError", "code:" + infoType + "  errMsg:" + e);
                if (mView != null) {
                    mHandler.post(()->mView.hideTransLoadingView());
                    mView.resultMapFile(e);
                }
            }
        });
    }
    /**
     * Writes longMsg at error level in chunks of 3*1024 = 3072 characters. For example, 7000
     * characters print as 3072, 3072 and 856. A null or empty tag or message prints nothing.
     */
    public static void e(String tag, String longMsg) {
        if (tag == null || tag.length() == 0
                || longMsg == null || longMsg.length() == 0)
            return;

        int segmentSize = 3*1024;
        long length = longMsg.length();
        if (length <= segmentSize ) {//长度小于等于限制直接打印
            Log.e(tag, longMsg);
        }else {
            // Each pass cuts the first 3072 characters and keeps the rest. The final line prints
            // whatever remains, which is at most 3072 characters.
            while (longMsg.length() > segmentSize) {//循环分段打印日志
                String logContent = longMsg.substring(0, segmentSize );
                longMsg = longMsg.substring(segmentSize);
                Log.e(tag, logContent);
            }
            Log.e(tag, longMsg);//打印剩余日志
        }

    }
}
