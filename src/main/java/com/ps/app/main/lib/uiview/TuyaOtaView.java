package com.ps.app.main.lib.uiview;

/**
 * ota升级UI视图
 */
public interface TuyaOtaView {

    /**
     * ota升级成功
     *
     * @param type 升级类型
     */
    default void onOtaSuccess(int type) {
    }

    /**
     * ota升级界面描述
     */
    default void onOtaDescribe(String url, String describe) {
    }

    /**
     * ota升级失败
     */
    default void onOtaFailure(int type, String error) {
    }

    /**
     * ota升级进度
     */
    default void onOtaProgress(int type, int progress) {
    }

    /**
     * ota升级种类
     */
    default void onOtaUpgradeType(int type) {
    }

    /**
     * 升级获取版本
     */
    default void onOtaVersion(String version) {
    }

    /**
     * ota设备当前版本
     */
    default void onOtaCurrentVersion(String version) {
    }

    /**
     * ota升级状态
     */
    default void onOtaUpgradeStatus(int type) {
    }

    /**
     * 获取版本失败
     */
    default void getVersionFailure(String error) {


    }
}
