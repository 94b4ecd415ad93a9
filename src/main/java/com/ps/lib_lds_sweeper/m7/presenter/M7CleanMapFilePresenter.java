/*
 * Fetches the map data for one cleaning history entry: the sweeper SDK turns the entry's bucket
 * and file into a cloud URL, which is downloaded over HTTPS, and an info-type 20004 result goes to
 * the view. The loading view is shown before the request and hidden through a handler in both
 * callbacks. A static helper splits long strings into several error log lines.
 */
package com.ps.lib_lds_sweeper.m7.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.m7.model.M7CleanMapFileModel;
import com.ps.lib_lds_sweeper.m7.util.HttpsUtils;
import com.ps.lib_lds_sweeper.m7.view.M7MapFileView;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

public class M7CleanMapFilePresenter extends BasePresenter<M7CleanMapFileModel, M7MapFileView> {

    /**
     * Created with the presenter, so it posts to the looper of the constructing thread; the
     * download callbacks use it to hide the loading view.
     */
    private Handler mHandler = new Handler();

    public M7CleanMapFilePresenter(Context context) {
        super(context);
    }

    @Override
    public M7CleanMapFileModel initModel() {
        return new M7CleanMapFileModel(mContext);
    }

    public void getHistoryBean(M7HistoryBean beans) {
        // Uses the entry's own bucket and file, not the map-file fields stored beside them.
        String file = beans.getFile();
        String bucket = beans.getBucket();
        String mapPath = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                .getCloudFileUrl(bucket, file);
        LogUtils.i("mapPath :" + mapPath);
        requestMapData(mapPath);
    }

    //Https
    private void requestMapData(String url) {

        // Needs an attached view, because mView is dereferenced here before the request starts.
        mView.showTransLoadingView();
        HttpsUtils.httpsGet(url, new HttpsUtils.HttpsCallback() {
            @Override
            public void onSucces(int infoType, String data) {

                if (mView != null) {
                    mHandler.post(() -> mView.hideTransLoadingView());
                    M7CleanMapFilePresenter.e("lskdfldskf",data);
                    LogUtils.i("getHistoryBean  data20004 onSucces infoType :" + infoType
                            + "   data:" + JSON.toJSONString(data));
                    // Only info type 20004 is parsed; other types, and data that parses to null,
                    // just hide the loading view.
                    if (infoType == 20004) {
                        TyTransferData20004 _TyTransferData = JSON.parseObject(data, TyTransferData20004.class);
                        if (_TyTransferData != null) {
                            mView.resultMapSucceed(_TyTransferData);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                LogUtils.iTag("getHistoryBean  data20004 onError", "code:" + code + "  errMsg:" + errMsg);
                if (mView != null) {
                    mHandler.post(() -> mView.hideTransLoadingView());
                    mView.resultMapFile(errMsg);
                }

            }

        });
    }
    /**
     * Returns without logging when tag or message is null or empty. Longer messages go out in
     * 3072-character pieces: 7000 characters log as 3072, 3072 and 856.
     */
    public static void e(String tag,String msg){
        if(tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;
        long segmentSize = 3 * 1024;
        long length = msg.length();
        if(length <= segmentSize ){//长度小于等于限制直接打印
            Log.e(tag,msg);
        }else {
            while(msg.length() > segmentSize ){//循环分段打印日志
                String logContent = msg.substring(0,(int) segmentSize);
                msg = msg.substring((int) segmentSize);
                Log.e(tag,logContent);
            }
            Log.e(tag,msg);//打印剩余日志
        }
    }

}
