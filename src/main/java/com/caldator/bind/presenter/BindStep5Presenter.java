/*
 * Step five of binding runs one of several activation modes: AP, Bluetooth with Wi-Fi credentials
 * (two overloads), or Bluetooth only. It shows a 120-second countdown as 0–100 percent progress
 * and reports discovery, success or failure to the view. The start methods all start one shared
 * CountDownTimer, and the outcome callbacks cancel it. The uuid field, set by the Wi-Fi Bluetooth
 * starts, is what stopBleConfig later uses to stop Bluetooth config. Failures are shown as
 * "message(code)" and added to the temporary error list, which is then saved and uploaded.
 * sendErrorLog posts a separate log event on EventBus.
 */
package com.caldator.bind.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.bind.model.BindStep5Model;
import com.caldator.bind.view.BindStep5View;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.bind.BlueConfigModel;
import com.ps.app.main.lib.bind.ConfigErrorLog;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.sdk.api.IBleActivatorListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.BleActivatorBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindStep5Presenter extends BasePresenter<BindStep5Model, BindStep5View> {

    /**
     * TIME_OUT is a compile-time constant, so this is 120 * 1000 = 120000 ms even though it is
     * declared below. countdownTime must come before downTimer because field initializers run in
     * text order.
     */
    private long countdownTime = TIME_OUT * 1000;
    public static final int TIME_OUT = 120;
    /**
     * One timer serves the whole presenter. Starting it again restarts from the full 120 s with
     * one-second ticks.
     */
    private CountDownTimer downTimer = new CountDownTimer(countdownTime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mView == null) return;
            // Multiplying before dividing keeps the long math exact. Example: with 30000 ms left,
            // (120000 - 30000) * 100 / 120000 = 75.
            int progress = (int) ((countdownTime - millisUntilFinished) * 100 / countdownTime);
            mView.onBindProgress(progress);
        }

        @Override
        public void onFinish() {
            // Running out only forces the progress to 100 and cancels the timer. It does not stop
            // the activator or report a failure.
            if (mView != null) {
                mView.onBindProgress(100);
                onStoptBind();
            }
        }
    };

    public BindStep5Presenter(Context mContext) {
        super(mContext);
    }

    @Override
    public BindStep5Model initModel() {

        return new BindStep5Model(mContext);
    }

    /**
     * Cancels the timer, stops AP activation, and stops Bluetooth config when a uuid is known. For
     * that reason the Bluetooth failure paths call it too.
     */
    public void stopApActivator() {
        onStoptBind();
        mModel.stopApActivator();
        stopBleConfig();
    }


    private void onStartBind() {
        downTimer.start();
    }

    private void onStoptBind() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    public void startApActivator(String ssid, String pwd, String token) {
        // The timer starts before the model call, so progress runs from the moment activation is
        // requested.
        onStartBind();
        mModel.startApActivator(ssid, pwd, token, new ITuyaSmartActivatorListener() {
            @Override
            public void onStep(String step, Object data) {
                // Only the "device_find" and "device_bind_success" steps reach the view; other
                // step names are ignored.
                if ("device_find".equals(step)) {
                    if (null != mView) {
                        mView.onDeviceFind();
                    }
                }

                if ("device_bind_success".equals(step)) {
                    if (null != mView) {
                        mView.bindingResultSucced(true);
                    }
                }
            }

            @Override
            public void onActiveSuccess(DeviceBean devResp) {
                // Clearing the temporary list on success discards the errors recorded during
                // earlier tries.
                ErrorTipsUtils.clearTempErrorList();
                if (null != mView) {
                    mView.onBindSucced(devResp);
                }
                onStoptBind();
                // stopApActivator also stops Bluetooth config for any uuid left over from an
                // earlier Bluetooth start.
                stopApActivator();
                LogUtils.i("onActiveSuccess Success");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Activation is stopped even after the view has gone. The progress, the failure
                // report and the error log happen only while the view is attached.
                onStoptBind();
                stopApActivator();
                if (null != mView) {
                    mView.onBindProgress(100);
                    // Example: errorMsg "timeout" with errorCode "E1" gives "timeout(E1)", which
                    // is both shown and logged.
                    String errorMsgKey = String.format(Locale.getDefault(), "%s(%s)", errorMsg, errorCode);
                    mView.onBindFailure(100, errorMsgKey);
                    LogUtils.i("onError " + errorMsgKey);
                    // This also persists the error list and uploads it, as addTempError does
                    // below.
                    addTempError("12008", "AP配网失败", errorMsgKey);
                }
            }
        });
    }


    /**
     * Only the startBleConfig overloads set this. startBleSinger leaves it alone, so stopBleConfig
     * then uses any earlier uuid or does nothing.
     */
    private String uuid;

    /**
     * 开启蓝牙配网
     */
    public void startBleConfig(long homeId, String uuid, String wiFiName, String wiFiPassword, String token) {
        // Stored before starting so that the stop paths can reach the same device.
        this.uuid = uuid;
        onStartBind();
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", wiFiName);
        map.put("password", wiFiPassword);
        map.put("token", token);
        mModel.startBleConfig(homeId, uuid, map, new ITuyaBleConfigListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // Here the timer cancel and the Bluetooth stop sit inside the view check, so they
                // are skipped if the view is already gone.
                if (null != mView) {
                    mView.onDeviceFind();
                    mView.bindingResultSucced(true);
                    mView.onBindSucced(deviceBean);
                    ErrorTipsUtils.clearTempErrorList();
                    onStoptBind();
                    stopBleConfig();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg, Object handle) {
                if (null != mView) {
                    mView.onBindProgress(100);
                    String errorMsgKey = String.format(Locale.getDefault(), "%s(%s)", errorMsg, errorCode);
                    mView.onBindFailure(100, errorMsgKey);
                    // stopApActivator already cancels the timer and calls stopBleConfig, so both
                    // of those run twice on this path.
                    stopApActivator();
                    onStoptBind();
                    stopBleConfig();
                    LogUtils.i("onError " + errorMsgKey);
                    addTempError("12009", "蓝牙配网失败", errorMsgKey);
                }
            }
        });
    }

    /**
     * 开启蓝牙配网  配网成功后对app进行绑定
     */
    public void startBleConfig(BlueConfigModel blueConfigModel, long homeId, String uuid, String wiFiName, String wiFiPassword, String token) {
        // The uuid used later for stopping comes from the parameter, while the activator bean
        // takes its uuid from blueConfigModel.
        this.uuid = uuid;
        onStartBind();
        MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
        multiModeActivatorBean.deviceType = blueConfigModel.getDeviceTye();
        multiModeActivatorBean.uuid = blueConfigModel.getUuid();
        multiModeActivatorBean.address = blueConfigModel.getAddress();
        multiModeActivatorBean.mac = "";
        multiModeActivatorBean.ssid = wiFiName;
        multiModeActivatorBean.pwd = wiFiPassword;
        multiModeActivatorBean.token = token;
        multiModeActivatorBean.homeId = homeId;
        // The SDK timeout matches the progress countdown: 120 * 1000L = 120000 ms.
        multiModeActivatorBean.timeout = TIME_OUT * 1000L;
        LogUtils.d("MultiModeActivatorBean - ssid ="+wiFiName);
        // 日志中不输出密码和token
        SimplePropertyPreFilter secretFilter = new SimplePropertyPreFilter();
        secretFilter.getExcludes().add("pwd");
        secretFilter.getExcludes().add("token");
        LogUtils.d("MultiModeActivatorBean = "+JSON.toJSONString(multiModeActivatorBean, secretFilter));
        mModel.startBleConfig(multiModeActivatorBean, new IMultiModeActivatorListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (null != mView) {
                    mView.onDeviceFind();
                    mView.bindingResultSucced(true);
                    mView.onBindSucced(deviceBean);
                    ErrorTipsUtils.clearTempErrorList();
                    onStoptBind();
                    stopBleConfig();
                }
            }

            @Override
            public void onFailure(int agrCode, String errMsg, Object handle) {
                if (null != mView) {
                    mView.onBindProgress(100);
                    // The integer code is formatted through %s, so a code of 5 with message "fail"
                    // gives "fail(5)".
                    String errorMsgKey = String.format(Locale.getDefault(), "%s(%s)", errMsg, agrCode);
                    mView.onBindFailure(100, errorMsgKey);
                    stopApActivator();
                    onStoptBind();
                    stopBleConfig();
                    LogUtils.i("onError " + errorMsgKey);
                    addTempError("12009", "蓝牙配网失败", errorMsgKey);
                }
            }
        });
    }

    /**
     * 蓝牙进行绑定
     */
    public void startBleSinger(BlueConfigModel blueConfigModel) {
        // This path never sets uuid, so the stopBleConfig calls below depend on whatever an
        // earlier Wi-Fi Bluetooth start stored.
        onStartBind();
        BleActivatorBean bleActivatorBean = new BleActivatorBean();
        bleActivatorBean.homeId = blueConfigModel.getHomeId();
        bleActivatorBean.address = blueConfigModel.getAddress();
        bleActivatorBean.deviceType = blueConfigModel.getDeviceTye();
        bleActivatorBean.uuid = blueConfigModel.getUuid();
        bleActivatorBean.productId = blueConfigModel.getProductId();
        LogUtils.d("startBleSinger = " + JsonUtils.formatJson(JSON.toJSONString(bleActivatorBean)));

        mModel.startActivator(bleActivatorBean, new IBleActivatorListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // Unlike the Wi-Fi Bluetooth paths, clearing the errors and stopping happen
                // whether or not the view is attached.
                if (null != mView) {
                    mView.onDeviceFind();
                    mView.bindingResultSucced(true);
                    mView.onBindSucced(deviceBean);
                }
                ErrorTipsUtils.clearTempErrorList();
                onStoptBind();
                stopBleConfig();
            }

            @Override
            public void onFailure(int agrCode, String errMsg, Object handle) {
                // This failure path does not call stopApActivator, and everything in it is skipped
                // if the view is gone.
                if (null != mView) {
                    mView.onBindProgress(100);
                    String errorMsgKey = String.format(Locale.getDefault(), "%s(%s)", errMsg, agrCode);
                    mView.onBindFailure(100, errorMsgKey);
                    onStoptBind();
                    stopBleConfig();
                    LogUtils.i("onError " + errorMsgKey);
                    addTempError("12009", "蓝牙配网失败", errorMsgKey);
                }
            }
        });
    }


    /**
     * 停止蓝牙配网
     */
    public void stopBleConfig() {
        // With no uuid recorded (null or empty), there is nothing to stop and the model is not
        // called.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        mModel.stopBleConfig(uuid);
    }

    /**
     * 通过事件发送配网错误日志
     *
     * @param error        错误信息
     */
    public void sendErrorLog(String wiFiName, String wiFiPassword, int hz, String deviceId, String error, int result, String deviceModel) {
        // Combines the app version and phone model with the caller's values. The password is set
        // on the object but left out of the debug log. The event is posted with id 1004 for
        // EventBus subscribers.
        ConfigErrorLog configErrorLog = new ConfigErrorLog();
        configErrorLog.setAppVersion(AppUtils.getAppVersionName());
        configErrorLog.setMobileModel(DeviceUtils.getModel());
        configErrorLog.setWifiName(wiFiName);
        configErrorLog.setWifiPassword(wiFiPassword);
        configErrorLog.setHz(hz);
        configErrorLog.setError(error);
        configErrorLog.setDeviceModel(deviceModel);
        configErrorLog.setDeviceId(deviceId);
        configErrorLog.setResult(result);
        // 日志中不输出wifi密码
        SimplePropertyPreFilter secretFilter = new SimplePropertyPreFilter();
        secretFilter.getExcludes().add("wifiPassword");
        LogUtils.d("sendErrorLog = " + JSON.toJSONString(configErrorLog, secretFilter));
        BaseEvent baseEvent = new BaseEvent<>(1004, configErrorLog);
        EventBus.getDefault().post(baseEvent);
    }


    /**
     * Marked as step 5. After the entry is added, the whole temporary list is saved to preferences
     * and uploaded, so each failure leaves both a saved and an uploaded record.
     */
    public void addTempError(String code, String msg, String input) {
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode(code);
        logsBean.setMsg(msg);
        logsBean.setInput(input);
        logsBean.setSetp(5);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ErrorTipsUtils.addTempError("bind", SPStaticUtils.getString("bind_device_name"),logsBean);
        ErrorTipsUtils.addErrorToSp();
        ErrorTipsUtils.uploadErrorList();
    }



}
