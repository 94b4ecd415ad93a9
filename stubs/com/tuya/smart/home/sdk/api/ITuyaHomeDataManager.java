// Stand-in for the Tuya cloud SDK (not served): the cached devices of the signed-in account.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public interface ITuyaHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    Map<String, Object> getDps(String devId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    HomeBean getHomeBean(long homeId);
}
