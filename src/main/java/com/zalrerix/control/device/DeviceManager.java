/*
 * Wraps one Tuya device for the signed-in user and turns cleaning, mopping, pause and charge
 * actions into socket instructions that sendMsg publishes as hex under data point 102. Each
 * constructor takes or builds an ITuyaDevice and then calls initListener, which acquires the
 * transfer channel once per instance and subscribes the current device id when the channel
 * connects. initCloudConfig starts a separate map path: on success it fetches the cached map and
 * then opens the sweeper byte channel. Both sources are parsed into SocketResponse and handed to
 * the single listener held in mIDeviceListener. onDestroy cancels the pending retry and releases
 * the transfer channel, the device and the byte channel.
 */
package com.zalrerix.control.device;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketRequest;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.tuya.TuyaHomeSdkApi;
import com.aliyun.iot.ilop.demo.util.DownLoadFile;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.utils.DeviceManagerUtil;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceManager {
    private ITuyaDevice mITuyaDevice;
    private IDevListener mDeviceManagerListener;
    /**
     * Field initializers run before constructor bodies, so the constructors can already read the
     * device id from this UserData. Every command later reads the serial number from it again at
     * call time through getNowSn.
     */
    private UserData mUserData = MyApplication.getMyApplication().getUserData();
    private ITuyaSingleTransfer mSingleTransfer;

    public DeviceManager(ITuyaDevice mITuyaDevice) {
        this.mITuyaDevice = mITuyaDevice;
        initListener();
    }

    /**
     * Builds the device from the current user's device id. The IDevListener is registered only
     * when it is non-null, but the field keeps the value either way.
     */
    public DeviceManager(IDevListener mDeviceManagerListener) {
        mITuyaDevice = TuyaHomeSdk.newDeviceInstance(mUserData.getDevId());
        this.mDeviceManagerListener = mDeviceManagerListener;
        initListener();
        if (mDeviceManagerListener != null) {
            mITuyaDevice.registerDevListener(mDeviceManagerListener);
        }
    }

    /**
     * Hands the new device to a fresh SocketResHelper together with the caller's listener. Unlike
     * the IDevListener constructor, this one registers nothing on the device itself.
     */
    public DeviceManager(SocketResHelper.SocketResListener socketResListener) {
        mITuyaDevice = TuyaHomeSdk.newDeviceInstance(mUserData.getDevId());
        initListener();
        new SocketResHelper().addListener(mITuyaDevice, socketResListener);
    }

    /**
     * Registered as the transfer channel's data listener, but both methods are empty, so data
     * arriving over that channel is ignored here.
     */
    private ITuyaDataCallback<TransferDataBean> iTuyaDataCallback = new ITuyaDataCallback<TransferDataBean>() {
        @Override
        public void onSuccess(TransferDataBean result) {

        }

        @Override
        public void onError(String errorCode, String errorMsg) {

        }
    };

    private ITuyaTransferCallback iTuyaTransferCallback = new ITuyaTransferCallback() {
        @Override
        public void onConnectSuccess() {
            mSingleTransfer.subscribeDevice(mUserData.getDevId());
        }

        @Override
        public void onConnectError(String code, String error) {
            Logutils.e("网络波动，重新连接失败" + code + "--" + error);
        }
    };

    /**
     * The instance is acquired, its data listener registered and the connection started only while
     * the field is null. A second call on the same object therefore reuses the channel and only
     * registers the connection callback again. Exceptions are printed and swallowed, so a partial
     * setup leaves whatever the field held.
     */
    private void initListener() {
        //socket通信，数据传递
        try {

            if (mSingleTransfer == null) {
                mSingleTransfer = TuyaHomeSdk.getTransferInstance();
                mSingleTransfer.registerTransferDataListener(iTuyaDataCallback);
                mSingleTransfer.startConnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

//监听通信通道建立以及断开状态变化
        if (mSingleTransfer != null) {
            mSingleTransfer.registerTransferCallback(iTuyaTransferCallback);
        }
    }

    /**
     * 全局清扫
     */
    public void startTotalSweep(int type, String name) {
        startTotalSweep(type, name, null);
    }

    /**
     * Requests go into the compound instruction in this order: the caller's nofit entries, the
     * path-type list from DeviceManagerUtil, an area activation with no areas, no point and -1,
     * and finally the reAppointClean sweep carrying name. The compound string is built twice, once
     * for the log and once for sending.
     */
    public void startTotalSweep(int type, String name, ArrayList<SocketRequest> nofit) {
        String nowSn = mUserData.getNowSn();
        ArrayList<SocketRequest> nativeList = DeviceManagerUtil.getPathTypeNormalList(mUserData);
        ArrayList<SocketRequest> socketList = new ArrayList<>();
        if (nofit != null) {
            socketList.addAll(nofit);
        }
        socketList.addAll(nativeList);
        socketList.add(SocketPackageManager.setActivateArea(nowSn, type, null, null, -1));
        socketList.add(SocketPackageManager.setAreaSweep(nowSn, "reAppointClean", name));
        Log.i("qszl", "(全局清扫指令)= " + SocketPackageManager.setCompoundInstruction(nowSn, socketList));
        sendMsg(SocketPackageManager.setCompoundInstruction(nowSn, socketList));
    }

    /**
     * Unlike the sweep variant, this skips the path-type list and ends with a drag request in
     * smartClean mode instead of an area sweep.
     */
    public void startTotalMop(int type, String name, ArrayList<SocketRequest> nofit) {
        String nowSn = mUserData.getNowSn();
        ArrayList<SocketRequest> socketList = new ArrayList<>();
        if (nofit != null) {
            socketList.addAll(nofit);
        }
        socketList.add(SocketPackageManager.setActivateArea(nowSn, type, null, null, -1));
        socketList.add(SocketPackageManager.getDragYSocketRequest(nowSn, "smartClean", "normal", name));
        Log.i("qszl", "(全局拖地指令)= " + SocketPackageManager.setCompoundInstruction(nowSn, socketList));
        sendMsg(SocketPackageManager.setCompoundInstruction(nowSn, socketList));
    }

    /**
     * 定点清扫指令
     */
    public void startPointSweep(int type, SweepArea point, String name) {
        startPointSweep(type, point, name, null);
    }

    /**
     * Same ordering as the global sweep. The only difference is that the single point and 0 are
     * passed to setActivateArea instead of null and -1.
     */
    public void startPointSweep(int type, SweepArea point, String name, ArrayList<SocketRequest> nofit) {
        String nowSn = mUserData.getNowSn();
        ArrayList<SocketRequest> socketList = new ArrayList<>();
        if (nofit != null) {
            socketList.addAll(nofit);
        }
        socketList.addAll(DeviceManagerUtil.getPathTypeNormalList(mUserData));
        socketList.add(SocketPackageManager.setActivateArea(nowSn, type, null, point, 0));
        socketList.add(SocketPackageManager.setAreaSweep(nowSn, "reAppointClean", name));
        Log.i("qszl", "(定点清扫指令)= " + SocketPackageManager.setCompoundInstruction(nowSn, socketList));
        sendMsg(SocketPackageManager.setCompoundInstruction(nowSn, socketList));
    }

    /**
     * Point mop skips the path-type list and ends with a drag request in reAppointClean mode
     * rather than smartClean.
     */
    public void startPointMop(int type, SweepArea point, String name, ArrayList<SocketRequest> nofit) {
        String nowSn = mUserData.getNowSn();
        ArrayList<SocketRequest> socketList = new ArrayList<>();
        if (nofit != null) {
            socketList.addAll(nofit);
        }
        socketList.add(SocketPackageManager.setActivateArea(nowSn, type, null, point, 0));
        socketList.add(SocketPackageManager.getDragYSocketRequest(nowSn, "reAppointClean", "normal", name));
        Log.i("qszl", "(定点拖地指令)= " + SocketPackageManager.setCompoundInstruction(nowSn, socketList));
        sendMsg(SocketPackageManager.setCompoundInstruction(nowSn, socketList));
    }

    /**
     * 区域清扫指令
     *
     * @param areas       区域范围
     * @param areaIds：区域ID集合
     */
    public void startAreaSweep(int type, ArrayList<SweepArea> areas, ArrayList<Integer> areaIds, String name) {
        startAreaSweep(type, areas, areaIds, name, null);
    }

    public void startAreaSweep(int type, ArrayList<SweepArea> areas, ArrayList<Integer> areaIds, String name, ArrayList<SocketRequest> nofit) {
        String sn = mUserData.getNowSn();
        ArrayList<SocketRequest> socketList = new ArrayList<>();
        if (nofit != null) {
            socketList.addAll(nofit);
        }
        socketList.addAll(DeviceManagerUtil.getPathTypeNormalList(mUserData));
        // A null areaIds selects the explicit rectangles in areas. Otherwise the ids are sent
        // through setActivateAreaAuto and areas is ignored, so passing both never sends the
        // rectangles.
        if (areaIds == null) {
            socketList.add(SocketPackageManager.setActivateArea(sn, type, areas, null, 0));
        } else {
            socketList.add(SocketPackageManager.setActivateAreaAuto(sn, type, areaIds, 0));
        }
        socketList.add(SocketPackageManager.setAreaSweep(sn, "reAppointClean", name));
        Log.i("qszl", "(区域清扫指令)" + areaIds + " = " + SocketPackageManager.setCompoundInstruction(sn, socketList));
        sendMsg(SocketPackageManager.setCompoundInstruction(sn, socketList));
    }

    public void startAreaMop(int type, ArrayList<SweepArea> areas, ArrayList<Integer> areaIds, String name, ArrayList<SocketRequest> nofit) {
        String sn = mUserData.getNowSn();
        ArrayList<SocketRequest> socketList = new ArrayList<>();
        if (nofit != null) {
            socketList.addAll(nofit);
        }
        // Same choice between rectangles and ids as in startAreaSweep, without the path-type list,
        // and it ends with a reAppointClean drag request.
        if (areaIds == null) {
            socketList.add(SocketPackageManager.setActivateArea(sn, type, areas, null, 0));
        } else {
            socketList.add(SocketPackageManager.setActivateAreaAuto(sn, type, areaIds, 0));
        }
        socketList.add(SocketPackageManager.getDragYSocketRequest(sn, "reAppointClean", "normal", name));
        Log.i("qszl", "(区域拖地指令)" + areaIds + " = " + SocketPackageManager.setCompoundInstruction(sn, socketList));
        sendMsg(SocketPackageManager.setCompoundInstruction(sn, socketList));
    }

    //暂停指令
    public void pauseDevice() {
        // Pause, continue and stop share setPause and differ only in the action string.
        sendMsg(SocketPackageManager.setPause(mUserData.getNowSn(), "pause"));
    }

    //继续指令
    public void continueDevice() {
        sendMsg(SocketPackageManager.setPause(mUserData.getNowSn(), "continue"));
    }

    //结束指令
    public void stopDevice() {
        sendMsg(SocketPackageManager.setPause(mUserData.getNowSn(), "stop"));
    }

    //充电指令
    public void charge() {
        // Charging and stopping the charge share setRobotToCharge with start or stop.
        sendMsg(SocketPackageManager.setRobotToCharge(mUserData.getNowSn(), "start"));
    }

    //停止充电
    public void chargeStop() {
        sendMsg(SocketPackageManager.setRobotToCharge(mUserData.getNowSn(), "stop"));
    }

    /**
     * Reads data points from the SDK's cached DeviceBean and returns null when the cache has no
     * bean for the current device id.
     */
    public Map<String, Object> getDps() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mUserData.getDevId());

        if (deviceBean == null)
            return null;
        return deviceBean.getDps();
    }

    /**
     * Holds only one listener, and each initCloudConfig call replaces it. It is never cleared, so
     * later map results go to the most recent listener.
     */
    private ILdDeviceLisenter mIDeviceListener;

    /**
     * 获取地图相关
     */
    public void initCloudConfig(ILdDeviceLisenter lisenter) {
        mIDeviceListener = lisenter;
        Logutils.e("device = " + mUserData.getDevId());
        // The outcome arrives in initCloudConfigLisenter, which drives the cached-map fetch and
        // the live byte channel.
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(mUserData.getDevId(), initCloudConfigLisenter);
    }

    private ITuyaCloudConfigCallback initCloudConfigLisenter = new ITuyaCloudConfigCallback() {
        @Override
        public void onConfigSuccess(String bucket) {
            // The cached map is requested first, so the listener can receive a snapshot. The live
            // byte channel is then opened for streaming updates.
            getCacheMap(bucket);
            TuyaHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(iTuyaSweeperByteDataListener);
        }

        @Override
        public void onConfigError(String errorCode, String errorMsg) {
            if (mIDeviceListener != null) {
                mIDeviceListener.onGetCacheMapFailure();
            }
            // On a config error it retries with updateCloudConfig after a pause, one retry pending
            // at a time; none is scheduled once the device has been destroyed.
            if (mITuyaDevice != null) {
                mRetryHandler.removeCallbacks(mRetryCloudConfig);
                mRetryHandler.postDelayed(mRetryCloudConfig, 3000);
            }
        }
    };
    /**
     * Bound to the main looper, so the delayed retry always runs on the main thread, whichever
     * thread reported the config error.
     */
    private final Handler mRetryHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRetryCloudConfig = new Runnable() {
        @Override
        public void run() {
            // Retries with updateCloudConfig through the same callback. A later success repeats
            // the cache fetch and reopens the byte channel, and a later error schedules another
            // retry.
            TuyaHomeSdk.getSweeperInstance().updateCloudConfig(mUserData.getDevId(), initCloudConfigLisenter);
        }
    };
    private ITuyaSweeperByteDataListener iTuyaSweeperByteDataListener = new ITuyaSweeperByteDataListener() {
        @Override
        public void onSweeperByteData(SweeperByteData sweeperByteData) {
            // Live frames are decoded to text and parsed straight into SocketResponse. Any decode
            // or parse exception is logged and the frame is dropped without notifying the
            // listener.
            try {
                String data = DownLoadFile.byteArrayToStr(sweeperByteData.getData());
                Gson gson = new Gson();
                SocketResponse socketResponse = gson.fromJson(data, SocketResponse.class);
                Log.i("AAA123", data);
                if (mIDeviceListener != null) {
                    mIDeviceListener.result(socketResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("AAA123", e.toString());
            }

        }

        @Override
        public void onFailure(int code, String error) {
            // On channel failure the config is refreshed immediately instead of through
            // mRetryHandler. This request therefore cannot be cancelled by removeCallbacks.
            TuyaHomeSdk.getSweeperInstance().updateCloudConfig(mUserData.getDevId(), initCloudConfigLisenter);
        }
    };

    private void getCacheMap(String bucket) {
        Logutils.e("bucket = " + bucket);
        // The SDK returns the current map path, and that path is combined with the bucket from the
        // config callback to download the stored map.
        TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(mUserData.getDevId(), new ITuyaResultCallback<SweeperPathBean>() {
            public void onSuccess(SweeperPathBean result) {
                String mapPath = result.getMapPath();
                Logutils.e("SweeperPathBean : mapPath = " + mapPath + "--routePath = " + result.getRoutePath());
                // The cloud file URL is only logged here. The actual download goes through
                // TuyaHomeSdkApi.getSweeperByteData.
                Logutils.e("org-----mapPath =>>>> " + TuyaHomeSdk.getSweeperInstance().getCloudFileUrl(bucket, mapPath));
                TuyaHomeSdkApi.getSweeperByteData(bucket, mapPath, new ITuyaByteDataListener() {
                    @Override
                    public void onSweeperByteData(byte[] bytes) {
                        // A null or empty download returns silently, so neither result nor
                        // onGetCacheMapFailure reaches the listener.
                        if (bytes == null || bytes.length <= 0) {
                            return;
                        }
                        String data = DownLoadFile.byteArrayToStr(bytes);
                        // Unlike the live frames, the cached map text passes through handleJson
                        // before Gson parses it. A parse exception here is not caught.
                        data = DownLoadFile.handleJson(data);
                        Gson gson = new Gson();
                        SocketResponse socketResponse = gson.fromJson(data, SocketResponse.class);
                        if (mIDeviceListener != null) {
                            mIDeviceListener.result(socketResponse);
                        }
                    }

                    public void onFailure(int errCode, String errorMsg) {
                        Logutils.e("onFailure=====" + errorMsg);
                        if (mIDeviceListener != null) {
                            mIDeviceListener.onGetCacheMapFailure();
                        }
                    }
                });

            }

            // A path lookup error notifies the listener and also shows the SDK's error message as
            // a toast.
            public void onError(String errorCode, String errorMsg) {
                if (mIDeviceListener != null) {
                    mIDeviceListener.onGetCacheMapFailure();
                }
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * The command string is logged, written to the log utility and hex-encoded under key "102".
     * fastjson serializes that into a single-entry JSON object such as {"102":"<hex>"}, which is
     * what publishDps receives.
     */
    public void sendMsg(String value) {
        Map<String, Object> map = new HashMap<>();
        Logutils.e("发送指令==" + value);
        WriteLogUtil.getInstance().writeLog(value, 2);
        map.put("102", StringUtil.toHex(value));
        String publishDps = JSON.toJSONString(map);
        Logutils.e("发送指令==1" + publishDps);

        // After onDestroy nulls the device, calls still log and write the command but publish
        // nothing. The publish result is only logged and never reported to callers.
        if (mITuyaDevice != null) {
            mITuyaDevice.publishDps(publishDps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Logutils.e("publishDps===code==" + code + "=====error===" + error);
                }

                @Override
                public void onSuccess() {
                    Logutils.e("publishDps===onSuccess");
                }
            });
        }
    }

    /**
     * Cancels a pending cloud config retry, then tears down in a fixed order: unsubscribe, stop,
     * then drop the listeners, and only then null the field. This lets initListener make a fresh
     * instance later. Any exception is swallowed, so teardown stops at the first failure.
     */
    public void onDestroy() {
        mRetryHandler.removeCallbacks(mRetryCloudConfig);
        try {
            if (mSingleTransfer != null) {
                mSingleTransfer.unSubscribeDevice(mUserData.getDevId());
                mSingleTransfer.stopConnect();
                mSingleTransfer.unRegisterTransferCallback(iTuyaTransferCallback);
                mSingleTransfer.unRegisterTransferDataListener(iTuyaDataCallback);
                mSingleTransfer = null;
            }
            if (mITuyaDevice != null) {
                mITuyaDevice.unRegisterDevListener();
                mITuyaDevice.onDestroy();
                mITuyaDevice = null;
            }
            TuyaHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
