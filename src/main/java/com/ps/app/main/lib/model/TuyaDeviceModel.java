/*
 * Passes device work straight to the Tuya Home SDK singletons: it looks up a device bean, creates
 * device and OTA handles, removes a device share that was received, and lists, toggles, adds and
 * updates timers. None of these methods touch commonService or subscribeAsk, and results come back
 * only through the SDK callbacks or return values. The type parameter is left open to subclasses.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;

public class TuyaDeviceModel<T> extends BaseModel<T> {

    public TuyaDeviceModel(Context context) {
        super(context);
    }

    public DeviceBean initDevice(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public ITuyaDevice initTuyaDevice(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    public ITuyaOta initITuyaOta(String devId, String devType, String uuid) {
        return TuyaHomeSdk.newOTAInstance(devId, devType, uuid);
    }

    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, callback);
    }

    public void getTimerList(String devId, String groupId, ITuyaDataCallback<TimerTask> success) {
        // The timer target is always DEVICE, so groupId is passed through unchanged and the type
        // is fixed here.
        TuyaHomeSdk.getTimerInstance().getTimerList(devId, groupId, TimerDeviceTypeEnum.DEVICE, success);
    }

    public void updateTimerStatus(String devId, TimerUpdateEnum timerUpdateEnum, List<String> timerIds, IResultCallback callback) {
        // The argument order differs from this method's own signature: the SDK gets the device
        // type, then the ids, then the update enum.
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, timerIds, timerUpdateEnum, callback);
    }

    public void addTimer(TuyaTimerBuilder builder, IResultCallback callback) {
        TuyaHomeSdk.getTimerInstance().addTimer(builder, callback);
    }

    public void updateTimer(TuyaTimerBuilder builder, IResultCallback callback) {
        TuyaHomeSdk.getTimerInstance().updateTimer(builder, callback);
    }

    @Override
    public String getBaseUrl() {
        // No base URL is supplied, because every call in this class goes through the SDK rather
        // than an HTTP service.
        return null;
    }

}
