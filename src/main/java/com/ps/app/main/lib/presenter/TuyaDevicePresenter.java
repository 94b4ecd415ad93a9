/*
 * Connects one Tuya SDK device to a screen. initDevice loads the device bean and the SDK handle
 * from the model, hands the initial state to the view, then registers a live listener. The command
 * methods (publishing dps, renaming, removing, resetting) go through the shared ITuyaDevice handle
 * and report results to view callbacks, showing and hiding the transfer loading view. Listener
 * events forward dp, removal, online and info changes to the view, and some are also posted as
 * EventBus BaseEvents. detachModel unregisters the listener and destroys the handle before the
 * base teardown. Every method except removeReceivedDevShare returns early while the handle is
 * null, so initDevice must run first.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class TuyaDevicePresenter<M extends TuyaDeviceModel, V extends TuyaDeviceView>
        extends BasePresenter<M, V> {
    /**
     * SDK handle shared by every command method. It is null until initDevice assigns it.
     */
    protected ITuyaDevice iTuyaDevice;
    protected DeviceBean deviceBean;
    /**
     * Read by removeReceivedDevShare, which has no null check of its own, so it sends null if
     * initDevice has not run.
     */
    protected String devId;

    public TuyaDevicePresenter(Context context) {
        super(context);
    }

    public void initDevice(String deviceId) {
        devId = deviceId;
        deviceBean = mModel.initDevice(deviceId);
        iTuyaDevice = mModel.initTuyaDevice(deviceId);
        // A missing bean or dp map shows a toast and finishes the current activity. It returns
        // before any view callback or listener registration, though both fields are already
        // assigned.
        if (deviceBean == null || deviceBean.getDps() == null) {
            ToastUtils.getDefaultMaker().show(mContext.getString(R.string.app_g_01_07));
            LogUtils.d("deviceBean = null_null");
            ActivityManager.getInstance().currentActivity().finish();
            return;
        }
        LogUtils.d("deviceBean = " + deviceBean.toString());
        LogUtils.d("iTuyaDevice = " + iTuyaDevice.toString());

        // The view gets the bean first and then the full current dp map through onDpUpdate, so one
        // code path renders both the initial snapshot and live changes.
        mView.intDevice(deviceBean);
        mView.onDpUpdate(deviceId, deviceBean.getDps());
        // Registered only after the snapshot is delivered, so live updates arrive on top of the
        // initial state.
        registerDevListener();
    }

    /**
     * 云交互
     * 字符串
     */
    public void publishDps(String dps) {
        // The caller supplies ready JSON. This overload shows no loading view and reports only
        // through the cloud-transport callbacks.
        if (iTuyaDevice == null) return;
        LogUtils.d("dpsMap = publishDps = " + dps);
        iTuyaDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) mView.onCloudTransportFail(error);
            }

            @Override
            public void onSuccess() {
                if (mView != null) mView.onCloudTransportSuccess();
            }
        });
    }

    /**
     * 云交互
     * 默认实现
     */
    public void publishDps(Map<String, Object> dps) {
        if (iTuyaDevice == null) return;
        // On error the loading view is hidden here. On success it stays up until the listener's
        // onDpUpdate hides it when the device reports new dps.
        mView.showTransLoadingView();
        // fastjson turns the map into a JSON object; for example, key "1" mapped to true becomes
        // {"1":true}.
        String dpsMap = JSON.toJSONString(dps);
        LogUtils.d("dpsMap = publishDps = " + dpsMap);
        iTuyaDevice.publishDps(dpsMap, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.onCloudTransportFail(error);
                    // Event 278 is posted only while a view is attached, because it sits inside
                    // the mView check.
                    EventBus.getDefault().post(new BaseEvent(278));
                    LogUtils.d("onError = " + code);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.onCloudTransportSuccess();
                    LogUtils.d("onSuccess");
                }
            }
        });
    }

    /**
     * 云交互
     * 实现具体的回调
     */
    public void publishDps(Map<String, Object> dps, IResultCallback resultCallback) {
        // The caller's callback receives the result directly; no loading view or view callback is
        // involved.
        if (iTuyaDevice == null) return;
        String dpsMap = JSON.toJSONString(dps);
        LogUtils.d("dpsMap = publishDps = " + dpsMap);
        iTuyaDevice.publishDps(dpsMap, resultCallback);
    }

    /**
     * 修改设备名称
     */
    public void renameDevice(String name) {
        if (iTuyaDevice == null) return;
        mView.showTransLoadingView();
        iTuyaDevice.renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.onFailed(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.renameDeviceSuccess();
                }
            }
        });
    }


    /**
     * 接收方删除分享设备
     */
    public void removeReceivedDevShare() {
        // This method does not show the loading view itself, but both outcomes hide it.
        mModel.removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.removeShareFailed(error);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.removeShareSuccess();
                }
            }
        });
    }

    /**
     * 直接调用sdk删除设备
     */
    public void removeDevice() {
        if (iTuyaDevice == null) return;
        mView.showTransLoadingView();
        iTuyaDevice.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.removeFailed(error);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.removeSuccess();
                }
            }
        });
    }

    /**
     * 恢复出厂设置
     */
    public void resetFactory() {
        if (iTuyaDevice == null) return;
        mView.showTransLoadingView();
        iTuyaDevice.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.resetFailed(error);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.resetSuccess();
                }
            }
        });
    }

    /**
     * 注册设备实时监听
     */
    public void registerDevListener() {
        if (iTuyaDevice == null) return;
        // The same listener object serves all the device events below until unRegisterDevListener
        // removes it.
        iTuyaDevice.registerDevListener(new IDevListener() {
            /**
             * dp点数据监听
             */
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Empty payloads are dropped before parsing.
                if (TextUtils.isEmpty(dpStr)) return;
                if (mView != null) {
                    // Only a successfully parsed map reaches the view. The view is updated before
                    // event 264 carries the same map to other EventBus subscribers.
                    Map<String, Object> dps = JSON.parseObject(dpStr, Map.class);
                    if (dps != null) {
                        mView.hideTransLoadingView();
                        mView.onDpUpdate(devId, dps);
                        EventBus.getDefault().post(new BaseEvent(264, dps));
                    }
                }
            }

            @Override
            public void onRemoved(String devId) {
                if (mView != null) {
                    // The removal event 263 is posted before the view callback, whose default
                    // leaves the screen by returning to the main activity.
                    SharedEventBean sharedEventBean = new SharedEventBean();
                    sharedEventBean.setDevId(devId);
                    EventBus.getDefault().post(new BaseEvent(263, sharedEventBean));
                    mView.onRemoved(devId);
                }
            }

            /**
             * 上线与下线监听
             */
            @Override
            public void onStatusChanged(String devId, boolean online) {
                if (mView != null) mView.onStatusChanged(devId, online);
            }

            /**
             * 网络状态监听
             */
            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                if (mView != null) mView.onNetworkStatusChanged(devId, status);
            }

            /**
             * 设备信息变化
             */
            @Override
            public void onDevInfoUpdate(String devId) {
                if (mView != null) mView.onDevInfoUpdate(devId);
            }
        });
    }

    /**
     * 取消监听
     */
    public void unRegisterDevListener() {
        if (iTuyaDevice != null) {
            iTuyaDevice.unRegisterDevListener();
            // The listener is unregistered before the handle is destroyed. The field itself is not
            // cleared.
            iTuyaDevice.onDestroy();
        }
    }

    @Override
    public void detachModel() {
        // The device listener is torn down before the base class detaches the model.
        unRegisterDevListener();
        super.detachModel();
    }
}
