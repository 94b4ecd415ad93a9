/*
 * Presenter for a device message screen that replaces the inherited device setup. It loads the
 * device, fetches its details by API name and hands them to the view, or closes the current
 * activity if the device is missing.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.bean.TuyaDevice;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.TuyaUtils;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.Map;

public class EquipmentMessagePresenter extends CommonDevicePresenter {

    public EquipmentMessagePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void initDevice(String devId) {
        // super.initDevice is not called, so devId, deviceBean and iTuyaDevice are filled here
        // directly.
        this.devId = devId;
        // 获取设备的基本信息
        deviceBean = mModel.initDevice(devId);
        // 初始化设备
        iTuyaDevice = mModel.initTuyaDevice(devId);

        // A device is usable only when both the bean and its dps map are present; otherwise a
        // toast is shown and the top activity is finished.
        if (deviceBean != null && deviceBean.getDps() != null) {
            mView.showTransLoadingView();
            Map<String, Object> mapRequest = new HashMap<>();
            mapRequest.put("devId", devId);
            // Requests version 1.0 of tuya.m.device.get with only devId; the error path just hides
            // the loading view and logs. The device listener below is registered right away,
            // without waiting for this reply.
            TuyaUtils.requestWithApiName("tuya.m.device.get", "1.0", mapRequest, TuyaDevice.class, new ITuyaDataCallback<TuyaDevice>() {
                @Override
                public void onSuccess(TuyaDevice result) {
                    if (mView != null) {
                        mView.hideTransLoadingView();
                        mView.intDevice(result);
                    }
                    LogUtils.iTag("tuya.m.device.get  infoType", JSON.toJSONString(result));
                }

                @Override
                public void onError(String s, String s1) {
                    if (mView != null) {
                        mView.hideTransLoadingView();
                    }
                    LogUtils.d("tuya.m.device.get s = {}  ， s1= {}", s, s1);
                }
            });
            //设置监听
            registerDevListener();
        } else {
            ToastUtils.getDefaultMaker().show(mContext.getString(R.string.app_g_01_07));
            LogUtils.d("deviceBean = null_null");
            // finish页面
            ActivityManager.getInstance().currentActivity().finish();
        }
    }
}
