/*
 * Base sweeper controller that links one Tuya device to the app's DeviceStateCallback. The
 * constructor registers this object as the device listener and seeds state from the cached
 * DeviceBean through the subclass's customDps. Later data-point pushes arrive in onDpUpdate, which
 * runs customDps and then checkState; checkState recomputes mCurrState and its tip through
 * getDeviceState and getStateTip and reports them. autoWork reads mCurrState to choose a command,
 * and each command goes out through publishDps, which wraps the request in startLoading and
 * stopLoading.
 */
package com.caldator.rg.sweeper;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.utils.DeviceCtrlInterface;
import com.ps.app.main.lib.utils.DeviceCtrlManager;
import com.ps.app.main.lib.utils.DeviceStateCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫地机控制接口
 */
public abstract class RgSweeperInterface implements DeviceCtrlInterface, IDevListener {
    private DeviceStateCallback mStateCallback;

    /**
     * Holds one of the work_type_* strings that autoWork switches on. This class changes it only
     * in checkState, which acts only while a callback is set, so without a callback it keeps its
     * previous value.
     */
    public String mCurrState = "work_type_default";
    public String mCurrStateTip = "";
    public String equipmentState="";
    public boolean mIsOnline = false;

    private String mDeviceId;

    private final ITuyaDevice iTuyaDevice;

    public boolean isMop;
    public boolean isFullElectricity;


    public RgSweeperInterface(String devId) {
        LogUtils.d("RgSweeperInterface");
        mDeviceId = devId;
        //获取涂鸦设备控制接口
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        //注册设备监听
        iTuyaDevice.registerDevListener(this);
        // Because this runs inside this constructor, a subclass's customDps executes before that
        // subclass's own field initializers. Nothing is reported here, since no callback exists
        // yet.
        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (dev != null) {
            mIsOnline = dev.getIsOnline();
            Map<String, Object> dps = dev.getDps();
            if (dps != null) {
                customDps(devId, dps);
            }
        }
    }

    @Override
    public void autoWork() {
        // Chooses the command from the current state: work_type_pause resumes, work_type_working
        // pauses, and work_type_default starts globalCleaning. Any other state sends nothing.
        switch (mCurrState) {
            case "work_type_pause":
                continueCleaning();
                break;
            case "work_type_working":
                pauseCleaning();
                break;
            case "work_type_default":
                globalCleaning();
                break;
            default:
                break;
        }

    }


    /**
     * 发布命令
     */
    private void publishDps(String cmd) {
        // The callback is read again inside each result handler, so if it is cleared before the
        // reply arrives, stopLoading is skipped.
        if (mStateCallback != null) {
            mStateCallback.startLoading(mDeviceId);
        }
        if (null!=iTuyaDevice) {
            iTuyaDevice.publishDps(cmd, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (mStateCallback != null) {
                        mStateCallback.stopLoading(mDeviceId);
                    }
                    ToastUtils.getDefaultMaker().show(R.string.lib_rg_sweeper_t0_a_02_21);
                }

                @Override
                public void onSuccess() {
                    if (mStateCallback != null) {
                        mStateCallback.stopLoading(mDeviceId);
                    }
                }
            });
        }
    }




    //--------------------接口函数---------------------//

    public void globalCleaning() {
        // Each command serializes a one-entry map with fastjson; as written, globalCleaning,
        // continueCleaning and pauseCleaning all produce {"25":"smart"}.
        Map<String, Object> dps = new HashMap<>();
        dps.put("25", RgConstant.TYPE_MODE_SMART);
        String json = JSON.toJSONString(dps);
        publishDps(json);
    }
    public void continueCleaning() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("25", RgConstant.TYPE_MODE_SMART);
        String json = JSON.toJSONString(dps);
        publishDps(json);
    }

    public void pauseCleaning() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("25", RgConstant.TYPE_MODE_SMART);
        String json = JSON.toJSONString(dps);
        publishDps(json);
    }



    //回收设备监听
    @Override
    public void recycle() {
        // Detaches the screen by clearing the callback, which stops later state reports and
        // loading updates.
        setDeviceStateCallback(null);
        Log.d("lsdlfsdf", "recycle  A900DeviceCtrlInterface");
    }

    @Override
    public void setDeviceStateCallback(DeviceStateCallback callback) {
        // A non-null callback immediately receives the current state and online flag through
        // checkState, so it does not wait for the next push.
        mStateCallback = callback;
        if (mStateCallback != null) {
            checkState();
        }
    }

    //----------------------涂鸦接口---------------------//

    public abstract String getStateTip();

    public abstract String getDeviceState();

    public abstract void customDps(String devId, Map<String, Object> dps);

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // Empty payloads are ignored. Otherwise the JSON is parsed into a map, handed to
        // customDps, and checkState reports the result.
        if (!TextUtils.isEmpty(dpStr)) {
            Map<String, Object> dps = JSON.parseObject(dpStr,
                    Map.class);
            if (dps != null) {
                customDps(devId, dps);
                checkState();
            }
        }
    }

    @Override
    public void onRemoved(String devId) {
        // Clears the callback first, then drops this controller from DeviceCtrlManager using the
        // id it was built with, not the devId argument.
        recycle();
        DeviceCtrlManager.getInstance().removeDevice(mDeviceId);
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        mIsOnline = online;
        if (mStateCallback != null) {
            mStateCallback.onStatusChanged(devId, online);
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * Recomputes and reports state only when a callback is set, and sends the state change before
     * the online status.
     */
    private void checkState() {
        if (mStateCallback != null) {
            mCurrState = getDeviceState();
            mCurrStateTip = getStateTip();
            mStateCallback.onDeviceStateChange(mDeviceId, mCurrState, mCurrStateTip);
            mStateCallback.onStatusChanged(mDeviceId, mIsOnline);
        }
        LogUtils.d("checkState --- mCurrState = " + mCurrState + " , mCurrStateTip = " + mCurrStateTip);
    }

}
