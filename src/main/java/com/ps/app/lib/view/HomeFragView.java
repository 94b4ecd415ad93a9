/*
 * Declares callbacks for a screen that shows user data, homes and devices, and that receives live
 * device and home events. Request results arrive through success methods, with adsFailed and
 * queryFailed as the failure paths. adsFailed takes an int code and queryFailed a string code. The
 * onDevice and onHome methods report changes keyed by device id or home id.
 */
package com.ps.app.lib.view;

import com.ps.app.lib.bean.HomeDeviceBean;
import com.ps.app.lib.bean.PsVideoBean;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface HomeFragView extends BaseView {

    void adsSuccess(UserInfo bean);

    void adsFailed(int code, String error);

    void queryHomeSuccess(HomeBean homeBean, List<HomeBean> homeBeans);

    void marqueeSuccess(String message);

    /**
     * Two lists arrive together: a list of HomeDeviceBean groups and a separate DeviceBean list.
     */
    void queryDeviceListSuccess(List<HomeDeviceBean> roomList, List<DeviceBean> uncategorizedList);

    void queryShareDeviceListSuccess(HomeDeviceBean shardDevice);

    void queryFailed(String code, String errorMsg);

    void removeDeviceSuccess();

    void onDeviceInfoUpdate(String devId);

    void onDeviceDpUpdate(String devId, String dpStr);

    void onDeviceStatusChanged(String devId, boolean online);

    void onSharedDeviceList(List<DeviceBean> deviceBeans);

    void onHomeInvite(long homeId, String homeName);

    void onHomeInfoChanged(long homeId);

    void onHomeAdded(long homeId);

    void onHomeRemoved(long homeId);

    /**
     * These two have empty default bodies, so an implementer that ignores the video list need not
     * override them.
     */
    default void getVideoListSuccess(List<PsVideoBean> psVideoBeans){}

    default void getVideoListFailed(String error){}
}
