/*
 * Wraps four Tuya SDK pairing modes. These are AP mode built with an ActivatorBuilder, Bluetooth
 * single-device config keyed by uuid, Bluetooth with Wi-Fi multi-mode, and a plain BLE activator.
 * Each start method hands its result listener straight to the SDK and returns nothing. Only the AP
 * activator is kept in a field, so stopApActivator affects that mode alone, and a Bluetooth config
 * is stopped by uuid through stopBleConfig.
 */
package com.caldator.bind.model;

import android.content.Context;

import com.ps.app.main.lib.model.BaseModel;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.IBleActivatorListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.BleActivatorBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.Map;

public class BindStep5Model extends BaseModel {
    private String ssid = "";
    private String pwd = "";
    private String token = "";
    /**
     * Replaced by each startApActivator call, so stopApActivator acts only on the most recent one.
     */
    private ITuyaActivator iTuyaActivator;

    public BindStep5Model(Context mContext) {
        super(mContext);
    }

    public void startApActivator(
            String ssid,
            String pwd,
            String token, ITuyaSmartActivatorListener tuyaSmartActivatorListener) {
        // The ssid, pwd and token arguments go into the builder; the same-named fields are not set
        // here.
        ActivatorBuilder builder = initBuilder(ssid, pwd, token,
                ActivatorModelEnum.TY_AP,
                tuyaSmartActivatorListener);
        iTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);
        iTuyaActivator.start();
    }

    public void stopApActivator() {
        // Does nothing when AP mode never started, for example after a Bluetooth-only bind.
        if (null != iTuyaActivator) {
            iTuyaActivator.stop();
            // stop runs before onDestroy. The field is not cleared, so calling this again repeats
            // both calls on the same activator.
            iTuyaActivator.onDestroy();
        }
    }

    private ActivatorBuilder initBuilder(String ssid,
                                         String pwd,
                                         String token,
                                         ActivatorModelEnum model,
                                         ITuyaSmartActivatorListener tuyaSmartActivatorListener) {
        // Every AP activator built here uses the model's own context and a timeout value of 120.
        return new ActivatorBuilder()
                .setSsid(ssid)
                .setPassword(pwd)
                .setContext(mContext)
                .setActivatorModel(model)
                .setTimeOut(120L)
                .setToken(token)
                .setListener(tuyaSmartActivatorListener);
    }

    /**
     * 单设备配网模式
     *
     * @param homeId       home id
     * @param uuid         device uuid
     * @param params       params 里面包含 Wi-Fi 加密信息等数据
     * @param configIRegis 蓝牙配网结果回调
     */
    public void startBleConfig(
            long homeId,
            String uuid,
            Map<String, Object> params,
            ITuyaBleConfigListener configIRegis) {
        // uuid identifies the device, and the same uuid must be given to stopBleConfig to cancel
        // this config.
        TuyaHomeSdk.getBleManager().startBleConfig(homeId, uuid, params, configIRegis);
    }

    /**
     * 蓝牙+AP配网模式
     *
     * @param bean     具体配网的各参数
     * @param Listener 配网结果回调
     */
    public void startBleConfig(MultiModeActivatorBean bean, IMultiModeActivatorListener Listener) {
        // A new multi-mode activator is created for each call and not kept, so nothing here can
        // stop it later.
        TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(bean, Listener);
    }

    /**
     * 开始激活，用来发起配网。
     *
     * @param bleActivatorBean 配网参数
     * @param bleIAct          配网结果回调
     */
    public void startActivator(BleActivatorBean bleActivatorBean, IBleActivatorListener bleIAct) {
        // Also creates a fresh BLE activator per call that this model does not keep.
        TuyaHomeSdk.getActivator().newBleActivator().startActivator(bleActivatorBean, bleIAct);
    }

    /**
     * 停止配网。
     *
     * @param uuid 设备配网的唯一标识符
     */
    public void stopBleConfig(String uuid) {
        // Stops only the Bluetooth config started with this uuid and leaves the AP activator
        // untouched.
        TuyaHomeSdk.getBleManager().stopBleConfig(uuid);
    }

    @Override
    public String getBaseUrl() {
        return null;
    }
}
