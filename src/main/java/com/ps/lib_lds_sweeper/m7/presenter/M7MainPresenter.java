/*
 * Drives the main device screen. On construction it loads the cloud configuration, uses the
 * returned bucket to locate the current map file, downloads it and passes info-type 20002 map data
 * to the view. It also streams live 20002 and 21011 data over the sweeper byte channel, queries
 * OTA firmware info and posts it on the event bus, starts an OTA update and reads cached data
 * points. The bucket in flieBucket and the isfirst flag are fields shared between requests and
 * their asynchronous callbacks.
 */
package com.ps.lib_lds_sweeper.m7.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.m7.bean.McuVersion;
import com.ps.lib_lds_sweeper.m7.model.M7MainModel;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.HttpsUtils;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.m7.view.M7MainView;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class M7MainPresenter extends TuyaDevicePresenter<M7MainModel, M7MainView> {

    /**
     * Set by each requestMapData call and read when its response arrives, so it carries the value
     * of the latest call.
     */
    private boolean isfirst;
    /**
     * Storage bucket from the cloud configuration; getSweeperCurrentPath needs it set to build its
     * URL.
     */
    private String flieBucket;
    public M7MainPresenter(Context context) {
        super(context);
        // Starts the config, path and map chain as soon as the presenter exists, always for
        // CheckDevice.DEVICE_ID.
        initCloudConfig(CheckDevice.DEVICE_ID);
    }
    public void initCloudConfig(String DEVICE_ID) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().initCloudConfig(DEVICE_ID, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String s) {
                LogUtils.d("initCloudConfig  bucket  :"+s);
                flieBucket=s;
                // The current path is fetched only after the bucket is known; on a config error
                // the chain stops and nothing reaches the view.
                getSweeperCurrentPath(DEVICE_ID);
            }

            @Override
            public void onConfigError(String s, String s1) {
                LogUtils.d("initCloudConfig  onConfigError  :"+s+"   errorMessage :"+s1);
            }
        });
    }

    @Override
    public M7MainModel initModel() {
        return new M7MainModel(mContext);
    }

    //getCloudFileUrl
    public void getSweeperCurrentPath(String DEVICE_ID) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getSweeperCurrentPath(DEVICE_ID, new ITuyaResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean sweeperPathBean) {
               // Combines the stored bucket with the map path from the SDK; a direct call before
               // initCloudConfig succeeds uses whatever flieBucket holds then.
               String mapPath= TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(flieBucket,sweeperPathBean.getMapPath());
                LogUtils.d("getSweeperCurrentPath  SweeperPathBean onSuccess ",mapPath,JSON.toJSONString(sweeperPathBean));
                // A map loaded through this chain is flagged as the first load.
                requestMapData(mapPath,true);
            }

            @Override
            public void onError(String errorCode, String s1) {
                LogUtils.e("getSweeperCurrentPath  SweeperPathBean onError :"+errorCode +"  errorMessage :"+s1);
            }
        });


    }


    //Https
    private void requestMapData(String url,boolean ifrst) {
        isfirst=ifrst;
        // The success handler moves to the UI thread by casting mContext to Activity, so this
        // presenter must be created with an Activity context.
        HttpsUtils.httpsGet(url, new HttpsUtils.HttpsCallback() {
            @Override
            public void onSucces(int infoType, String data) {

                ((Activity) mContext).runOnUiThread(() -> {
                    if (infoType == 20002) {
                        LdsMapTransferData _LdsMapTransferData;
                        try {
                            // A parse failure is logged and the response dropped; only info type
                            // 20002 is handled, other types are ignored.
                            _LdsMapTransferData = JSON.parseObject(data, LdsMapTransferData.class);
                        } catch (Exception e) {
                            LogUtils.d("getSweeperCurrentPath  data20002 parse error:" + e.getMessage());
                            return;
                        }
                        LogUtils.d("getSweeperCurrentPath  data20002 onSucces infoType :" + infoType
                                + "   data:" + JSON.toJSONString(_LdsMapTransferData));
                        if (mView != null)
                            mView.onSweeperMapData20002(_LdsMapTransferData,isfirst);
                    }

                });

            }

            @Override
            public void onError(int code, String errMsg) {
                // Download errors are only logged; the view is not told.
                LogUtils.d("getSweeperCurrentPath  data20002 onError", "code:" + code + "  errMsg:" + errMsg);
            }

        });
    }


    public void queryRobotInfo(Activity _mContext) {
        // Shared devices skip the OTA query entirely.
        if (CheckDevice.IS_SHARE)
            return;
        TuyaHomeSdk.newOTAInstance(CheckDevice.DEVICE_ID).getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                if (!list.isEmpty())
                    LogUtils.i("UpgradeInfoBean  UpgradeInfoBeans \uff1a" + JSON.toJSONString(list));
                UpgradeInfoBean mcuinfo = null;
                UpgradeInfoBean wifiinfo = null;
                // When several entries share a type, the last one wins; either field stays null if
                // no entry of that type exists.
                for (UpgradeInfoBean bean : list) {
                    if (bean.getType() == 9)
                        mcuinfo = bean;
                    if (bean.getType() == 0)
                        wifiinfo = bean;
                }
                McuVersion _McuVersion = new McuVersion();
                _McuVersion.mcuinfo = mcuinfo;
                _McuVersion.wifiinfo = wifiinfo;
                _McuVersion.whoActivity =_mContext;
                // The result and the calling activity go out on the event bus rather than to the
                // view, so any subscriber to EVENT_TY_OTA_UPGRADE_MCU receives them.
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_TY_OTA_UPGRADE_MCU, _McuVersion);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("UpgradeInfoBean  s1 :" + s1);
            }
        });
    }

    public void startOta() {
        TuyaHomeSdk.newOTAInstance(CheckDevice.DEVICE_ID).startOta();
    }


    //Schema
    public void reultSchemaDps() {
        // Reads the data points the home SDK holds for the device and passes them with false to
        // the view; mView must be attached.
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDps(CheckDevice.DEVICE_ID);
        mView.reultSchema(dps, false);
    }

    public void startConnectSweeperByteDataChannel() {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
            @Override
            public void onSweeperByteData(SweeperByteData s) {
                // Bytes are decoded with the platform default charset, then read as a JSON object
                // with an integer infoType and a string data.
                String result = new String(s.getData());
                LogUtils.i("startConnectSweeperByteDataChannel  SweeperByteData ", result);
                try {
                    JSONObject _json = new JSONObject(result);
                    int infoType = _json.getInt("infoType");
                    String data = _json.getString("data");
                    if (infoType == 20002) {
                        LdsMapTransferData _LdsMapTransferData = JSON.parseObject(data, LdsMapTransferData.class);
                        if (_LdsMapTransferData == null)
                            throw new NullPointerException("parseObject 20002 NullPointerException");
                        // Live map updates from the stream always pass false as the first-load
                        // flag.
                        mView.onSweeperMapData20002(_LdsMapTransferData,false);
                    }

                    if (infoType == 21011) {
                        TyTransferDataR21011 _TyTransferDataR21011 = JSON.parseObject(data, TyTransferDataR21011.class);
                        // A null parse result is turned into a NullPointerException so the shared
                        // catch below logs it; only org.json JSONException and
                        // NullPointerException are caught here.
                        if (_TyTransferDataR21011 == null)
                            throw new NullPointerException("parseObject 21011 NullPointerException");
                        mView.onSweeperMapData21011(_TyTransferDataR21011);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    LogUtils.e("startConnectSweeperByteDataChannel erorr "+e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("startConnectSweeperByteDataChannel  onFailure  code :" + code + "  msg :" + msg);

            }
        });
    }

    public void stopConnectSweeperByteDataChannel() {
        // Closes the stream opened by startConnectSweeperByteDataChannel.
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().stopConnectSweeperByteDataChannel();
    }
}
