/*
 * Wraps one saved cleaning map and loads its map data on demand. loadMap first initialises the
 * Tuya sweeper cloud config for CheckDevice.DEVICE_ID, then resolves the file URL from
 * mSweeperHistoryBean's bucket and file, and requestMapData fetches and parses it.
 * mSweeperHistoryBean must be set before loadMap runs. mIsLoadMap stops overlapping loads and is
 * cleared again on each failure path seen below, so the caller can retry. A parsed map is kept in
 * mTyTransferData20004 and reported through OnLoadMapListener.
 */
package com.ps.lib_lds_sweeper.v100.bean;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.m7.util.HttpsUtils;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

public class MultiMapListBean {

    public TyTransferData20004 mTyTransferData20004;
    public String mName;
    public boolean mIsUsed;
    public V100SweeperHistoryBean mSweeperHistoryBean;
    private OnLoadMapListener mOnLoadMapListener;


    public void setOnLoadMapListener(OnLoadMapListener onLoadMapListener) {
        mOnLoadMapListener = onLoadMapListener;
    }

    public void loadMap() {
        // After a successful load the flag stays true, so later calls return without refetching.
        if (mIsLoadMap) {
            return;
        }
        mIsLoadMap = true;
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().initCloudConfig(CheckDevice.DEVICE_ID, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String configafjs) {
                String mapPath = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(mSweeperHistoryBean.getBucket(), mSweeperHistoryBean.getFile());
                LogUtils.i("mapPath :" + mapPath);
                requestMapData(mapPath);
            }

            @Override
            public void onConfigError(String code, String error) {
                LogUtils.i("onConfigError");
                mIsLoadMap = false;
            }
        });
    }

    /**
     * Returns 0 when no history record is attached, which matches the value V100SweeperHistoryBean
     * uses for an unparseable id.
     */
    public long getMapIdForRobot() {
        if (mSweeperHistoryBean != null) {
            return mSweeperHistoryBean.getMapIdForRobot();
        }
        return 0;
    }

    private boolean mIsLoadMap = false;

    private void requestMapData(String url) {
        HttpsUtils.httpsGet(url, new HttpsUtils.HttpsCallback<String>() {
            @Override
            public void onSucces(int code, String result) {
                // Only a response with code 20004 is parsed. Other success codes are ignored, and
                // the flag is left set.
                switch (code) {
                    case 20004:
                        try {
                            mTyTransferData20004 = new Gson().fromJson(result, TyTransferData20004.class);
                            if (mTyTransferData20004 != null) {
                                if (mOnLoadMapListener != null) {
                                    // The listener receives this wrapper, not the parsed data, and
                                    // reads mTyTransferData20004 from it.
                                    mOnLoadMapListener.onLoadSuccess(MultiMapListBean.this);
                                }
                            } else {
                                mIsLoadMap = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.iTag("getHistoryBean  data20004 onError", "code:" + errorCode + "  errMsg:" + errorMsg);
                mIsLoadMap = false;
            }
        });
    }

    public interface OnLoadMapListener {
        void onLoadSuccess(MultiMapListBean bean);
    }
}
