// Stand-in for the Tuya cloud SDK (not served): sharing single devices with other accounts.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Declares only part of the SDK's ITuyaHomeDeviceShare methods.
 */
public interface ITuyaHomeDeviceShare {
    void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback);

    void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    void queryShareDevFromInfo(String devId, ITuyaResultCallback<SharedUserInfoBean> callback);

    void disableDevShare(String devId, long memberId, IResultCallback callback);

    void removeReceivedDevShare(String devId, IResultCallback callback);

    void renameShareNickname(long memberId, String name, IResultCallback callback);

    void renameReceivedShareNickname(long memberId, String name, IResultCallback callback);
}
