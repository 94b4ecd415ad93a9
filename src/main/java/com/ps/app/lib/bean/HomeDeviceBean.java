/*
 * Groups a layout type, a DeviceBean and a SharedUserInfoBean into one holder, filled either in
 * one step through newInstance or field by field with the setters.
 */
package com.ps.app.lib.bean;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class HomeDeviceBean {
    /**
     *设备布局
     */
    private int layoutType;

    /**
     * 设备信息
     */
    private DeviceBean deviceBean;

    /**
     * 成员信息
     */
    private SharedUserInfoBean sharedUserInfoBean;

    public SharedUserInfoBean getSharedUserInfoBean() {
        return sharedUserInfoBean;
    }

    public void setSharedUserInfoBean(SharedUserInfoBean sharedUserInfoBean) {
        this.sharedUserInfoBean = sharedUserInfoBean;
    }

    /**
     * Builds and fills a holder in one call; either object argument may be null, since the setters
     * only assign what they are given.
     */
    public static HomeDeviceBean newInstance(int layoutType, DeviceBean deviceBean, SharedUserInfoBean sharedUserInfoBean){
        HomeDeviceBean bean = new HomeDeviceBean();
        bean.setLayoutType(layoutType);
        bean.setDeviceBean(deviceBean);
        bean.setSharedUserInfoBean(sharedUserInfoBean);
        return  bean;
    }


    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    /**
     * The body is empty, so calling this releases nothing and leaves all three fields as they
     * were.
     */
    public void recycle(){

    }
}
