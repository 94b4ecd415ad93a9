/*
 * Extends the home device entry with a device tag that looks up a control interface for the
 * entry's device. recycle then clears that interface's state callback before dropping it.
 */
package com.app.robot.bean;

import com.ps.app.lib.bean.HomeDeviceBean;
import com.ps.app.main.lib.utils.DeviceCtrlInterface;
import com.ps.app.main.lib.utils.DeviceCtrlManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.tuya.smart.sdk.bean.DeviceBean;

public class PHomeDeviceBean extends HomeDeviceBean {

    public String mDevId;
    public DeviceCtrlInterface mDeviceCtrlInterface;
    public boolean mIsShowTip = false ;
    private String deviceTag;

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
        // The tag is resolved against the device bean already set, so setDeviceBean must come
        // first. With no device bean only the tag changes; with no check bean for the tag the
        // interface is left as it was.
        DeviceBean deviceBean = getDeviceBean();
        if (deviceBean!=null){
            mDevId = deviceBean.getDevId();
            DeviceOpenUtil.CheckBean openCheckBean = DeviceOpenUtil.getOpenCheckBean(deviceTag);
            if (openCheckBean!=null){
                mDeviceCtrlInterface = DeviceCtrlManager.getInstance()
                        .getDeviceCtrlInterface(openCheckBean.mCheckDeviceInterface, deviceTag, mDevId);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        if (mDeviceCtrlInterface != null) {
            mDeviceCtrlInterface.setDeviceStateCallback(null);
            mDeviceCtrlInterface = null;
        }
    }
}
