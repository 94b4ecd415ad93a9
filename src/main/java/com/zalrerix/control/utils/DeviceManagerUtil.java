/*
 * Lazily builds and caches a one-element list of socket requests that sets path type 0 for the
 * user's current device serial number.
 */
package com.zalrerix.control.utils;

import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketRequest;

import java.util.ArrayList;

public class DeviceManagerUtil {

    private static ArrayList<SocketRequest> mNormalPathType;

    /**
     * 设置普通路径
     */
    public static ArrayList<SocketRequest> getPathTypeNormalList(UserData userData) {
        // Only the first call reads userData; every later call returns the same cached list,
        // whatever userData it passes.
        if(mNormalPathType == null){
            mNormalPathType = new ArrayList<>();
            mNormalPathType.add(SocketPackageManager.getRobotSocketRequest(userData.getNowSn(), "setPathType", 0));
        }
        return mNormalPathType;
    }

}
