/*
 * Keeps one shared presenter that loads a sweeper's current map and then streams map updates to
 * registered listeners. initMap asks the Tuya sweeper SDK for the cloud config, then for the
 * current path bean, then builds a cloud file URL and downloads it. An infoType 20002 reply is
 * parsed on the main thread and handed to every listener with the first-load flag, and after that
 * the byte data channel is opened. The channel forwards later 20002 map frames and 21011 frames to
 * the same listeners. The last map and mRobotInfo are replayed to any listener added later, and
 * destroy closes the channel, drops the listeners and clears the singleton.
 */
package com.ps.lib_lds_sweeper.a900.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.model.A900MapMsgUtilModel;
import com.ps.lib_lds_sweeper.a900.view.A900MapMsgUtilView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.m7.util.HttpsUtils;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class A900MapMsgUtil extends BaseLdsPresenter<A900MapMsgUtilModel, A900MapMsgUtilView> implements A900MapMsgUtilView {
    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance
     * builds a fresh instance with no cached map.
     */
    private static A900MapMsgUtil sA900MapMsgUtil;

    /**
     * Last map parsed from the download or the channel, replayed to new listeners; it becomes null
     * when a downloaded 20002 body fails to parse.
     */
    private LdsMapTransferData mData20002;

    /**
     * True until the first downloaded map has been delivered, and reset to true by each initMap,
     * so listeners can tell a fresh load from later updates.
     */
    private boolean mIsFirst = true;
    /**
     * Main-looper handler, used so that parsing the download and calling listeners happen on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * addOnMapMsgListener never puts null or a duplicate in this list.
     */
    private ArrayList<OnMapMsgListener> mOnMapMsgListeners = new ArrayList<>();
    /**
     * Sent to a newly added listener through onRAW20001 whenever it is not empty.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();

    /**
     * The presenter passes itself to attach as its own view, which it can do because the class
     * implements A900MapMsgUtilView.
     */
    private A900MapMsgUtil(Context context) {
        super(context);
        attach(this);
    }

    @Override
    public A900MapMsgUtilModel initModel() {
        return new A900MapMsgUtilModel(mContext);
    }

    /**
     * Builds the instance on the first call under the class lock, with the application context
     * rather than a caller's context.
     */
    public static A900MapMsgUtil getInstance() {
        if (sA900MapMsgUtil == null) {
            synchronized (A900MapMsgUtil.class) {
                if (sA900MapMsgUtil == null) {
                    sA900MapMsgUtil = new A900MapMsgUtil(BaseApplication.getInstance());
                }
            }
        }
        return sA900MapMsgUtil;
    }

    public void init(String devId) {
        initDevice(devId);
    }

    /**
     * Each step starts only from the previous step's success callback; every error branch only
     * logs, so no listener is told of a failure and the byte channel is not started.
     */
    public void initMap() {
        mIsFirst = true;
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                .initCloudConfig(CheckDevice.DEVICE_ID, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                LogUtils.d("initCloudConfig  bucket  :" + bucket);
                // 地图路径存获取bean
                TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                        .getSweeperCurrentPath(CheckDevice.DEVICE_ID, new ITuyaResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean sweeperPathBean) {
                        // The file URL joins the bucket from the cloud config with the map path
                        // from the path bean.
                        String reqUrl = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                                .getCloudFileUrl(bucket, sweeperPathBean.getMapPath());
                        LogUtils.d("getSweeperCurrentPath  SweeperPathBean onSuccess ", reqUrl, JSON.toJSONString(sweeperPathBean));
                        HttpsUtils.httpsGet(reqUrl, new HttpsUtils.HttpsCallback() {
                            @Override
                            public void onSucces(int infoType, String data) {
                                // The HTTPS callback is moved onto the main-thread handler, so the
                                // map field, the listener loop and mIsFirst are all changed on the
                                // main thread.
                                mHandler.post(() -> {
                                    // A reply of any other infoType is dropped, and in that case
                                    // the byte channel is not started either.
                                    if (infoType == 20002) {
                                        try {
                                            mData20002 = JSON.parseObject(data, LdsMapTransferData.class);
                                        } catch (Exception e) {
                                            // A file that is no map is taken as one that parses to nothing.
                                            mData20002 = null;
                                        }
                                        if (mData20002 != null) {
                                            LogUtils.d("getSweeperCurrentPath  data20002 onSuccess infoType :" + infoType + "   data:" + JSON.toJSONString(mData20002));
                                        }
                                        // Listeners are called even when the map is null, so each
                                        // one has to handle a null map.
                                        for (OnMapMsgListener onMapMsgListener : mOnMapMsgListeners) {
                                            if (onMapMsgListener != null) {
                                                onMapMsgListener.onSweeperMapData20002(mData20002, mIsFirst);
                                            }
                                        }
                                        // The live channel is opened only after the downloaded
                                        // baseline map has been delivered, and every successful
                                        // 20002 download calls it again.
                                        startConnectSweeperByteDataChannel();
                                        // Cleared after delivery, so later frames report false
                                        // until initMap sets it back to true.
                                        mIsFirst = false;
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String msg) {
                                LogUtils.d("getSweeperCurrentPath  data20002 onError", "code:" + code + "  errMsg:" + msg);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LogUtils.e("getSweeperCurrentPath  SweeperPathBean onError :" + errorCode + "  errorMessage :" + errorMessage);
                    }
                });
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                LogUtils.d("initCloudConfig  onConfigError  :" + errorCode + "   errorMessage :" + errorMessage);
            }
        });
    }


    // 获取地图信息的通道
    public void startConnectSweeperByteDataChannel() {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                .startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
            @Override
            public void onSweeperByteData(SweeperByteData sweeperByteData) {
                // Bytes are turned into text with the platform default charset; the text is
                // expected to be JSON with infoType and data keys.
                String dataStr = new String(sweeperByteData.getData());
                LogUtils.i("startConnectSweeperByteDataChannel  SweeperByteData " , dataStr);
                try {
                    JSONObject object = new JSONObject(dataStr);
                    // A missing infoType or data key makes getInt or getString throw
                    // JSONException, which drops the frame in the catch below.
                    int infoType = object.getInt("infoType");
                    String data = object.getString("data");

                    // Unlike the download path, this is not posted to mHandler, so listeners are
                    // called on whatever thread the SDK delivers frames on.
                    if (infoType == 20002) {
                        mData20002 = JSON.parseObject(data, LdsMapTransferData.class);
                        for (OnMapMsgListener onMapMsgListener : mOnMapMsgListeners) {
                            if (onMapMsgListener != null) {
                                onMapMsgListener.onSweeperMapData20002(mData20002,mIsFirst);
                            }
                        }
                    } else if (infoType == EventBusUtils.EVENT_RAW21011) {
                        TyTransferDataR21011 tyTransferData = JSON.parseObject(data, TyTransferDataR21011.class);
                        for (OnMapMsgListener onMapMsgListener : mOnMapMsgListeners) {
                            if (onMapMsgListener != null) {
                                onMapMsgListener.onSweeperMapData21011(tyTransferData);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (NullPointerException e){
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
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().stopConnectSweeperByteDataChannel();
    }

    /**
     * Data point updates are received but not handled.
     */
    @Override
    public void onDpUpdate(String s, Map<String, Object> map) {

    }

    /**
     * A new listener gets the cached map at once with the first-load flag forced to true, whatever
     * mIsFirst holds, and then the robot info if there is any. A repeated add is ignored, so this
     * replay happens only once per listener.
     */
    public void addOnMapMsgListener(OnMapMsgListener onMapMsgListener) {
        if (onMapMsgListener != null && !mOnMapMsgListeners.contains(onMapMsgListener)) {
            mOnMapMsgListeners.add(onMapMsgListener);
            if (mData20002 != null) {
                onMapMsgListener.onSweeperMapData20002(mData20002, true);
            }
            if (!mRobotInfo.isEmpty()) {
                onMapMsgListener.onRAW20001(mRobotInfo);
            }
        }
    }

    /**
     * A null listener, or one that was never added, leaves the list unchanged.
     */
    public void removeOnMapMsgListener(OnMapMsgListener onMapMsgListener) {
        if (onMapMsgListener != null) {
            mOnMapMsgListeners.remove(onMapMsgListener);
        }
    }

    /**
     * The channel is stopped before the listener list is cleared, so no further frames are sent to
     * listeners; after detach the singleton is dropped together with its cached map and robot
     * info.
     */
    public void destroy() {
        LogUtils.d("destroy");
        stopConnectSweeperByteDataChannel();
        mOnMapMsgListeners.clear();
        detach();
        sA900MapMsgUtil = null;
    }
}
