/*
 * Callbacks through which TuyaDevicePresenter reports device state and command results to a
 * screen. Every method has a default, so an implementation overrides only what it needs, and most
 * defaults do nothing. onRemoved, removeSuccess and removeShareSuccess default to returning to the
 * main activity through ActivityManager. A view that overrides any of them must leave the screen
 * itself, or it stays on a removed device. Because the interface extends BaseView, implementations
 * must also provide the loading, empty, transfer and network-error hooks.
 */
package com.ps.app.main.lib.uiview;

import com.ps.app.main.lib.bean.TuyaDevice;
import com.ps.app.main.lib.manager.ActivityManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * intDevice is overloaded, and the presenter calls only the DeviceBean form.
 */
public interface TuyaDeviceView extends BaseView {
    /**
     * 获取当前的Tuya sdk DeviceBean
     */
    default void intDevice(DeviceBean result) {

    }

    /**
     * 展示设备信息
     *
     * @param tuyaDevice 初始化设备信息
     */
    default void intDevice(TuyaDevice tuyaDevice) {

    }

    /**
     * dp点数据监听
     */
    default void onDpUpdate(String devId, Map<String, Object> dps) {

    }

    /**
     * 设备被移除
     */
    default void onRemoved(String devId) {
        //设备被移除，返回首页
        ActivityManager.getInstance().returnToMainActivity();
    }

    /**
     * 设备上线与下线
     */
    default void onStatusChanged(String devId, boolean online) {

    }

    /**
     * 网络状态监听
     */
    default void onNetworkStatusChanged(String devId, boolean status) {

    }

    /**
     * 设备信息变化
     */
    default void onDevInfoUpdate(String devId) {

    }

    /**
     * 设备删除回调
     */
    default void removeSuccess() {
        //删除设备成功，将返回首页
        ActivityManager.getInstance().returnToMainActivity();
    }

    /**
     * 设备删除失败回调
     */
    default void removeFailed(String errorMsg) {

    }

    /**
     * 重命名设备
     */
    default void renameDeviceSuccess() {

    }

    /**
     * 修改设备昵称失败回调
     */
    default void onFailed(String code, String error) {

    }

    /**
     * 接收方设备删除成功回调
     */
    default void removeShareSuccess() {
        //接收方分享解除，返回首页
        ActivityManager.getInstance().returnToMainActivity();
    }

    /**
     * 接收方设备解除失败
     */
    default void removeShareFailed(String error) {

    }

    /**
     * 恢复出厂设置成功
     */
    default void resetSuccess() {

    }

    /**
     * 恢复出厂设置失败
     */
    default void resetFailed(String error) {

    }

    /**
     * 云交互失败
     */
    default void onCloudTransportFail(String error) {
    }

    /**
     * 云交互成功
     */
    default void onCloudTransportSuccess() {

    }
}
