/*
 * Wraps the Tuya home SDK's device-share calls and passes every outcome to one m2pShareListener
 * held in a field. Each public method starts an asynchronous SDK request and returns at once. The
 * result arrives later in an anonymous callback, which reads the listener field only at that
 * moment, so a result that comes back while the field is null is silently dropped. Replies that
 * hold a single object are wrapped into one-element lists, so the listener sees one success shape
 * for every query. Deletion reports through its own onDelSuccess path and a fixed error code.
 */
package com.zalrerix.control.device.share.sharepackage.model;

import com.zalrerix.control.device.share.sharepackage.shareinterface.ShareInterface;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ShareModel {
    /**
     * One listener serves all four requests. If several are in flight, their onSuccess calls
     * cannot be told apart; only deletion has distinct success and error signals.
     */
    private ShareInterface.m2pShareListener m2pShareListener;

    public void setM2pShareListener(ShareInterface.m2pShareListener m2pShareListener) {
        // Replacing the listener also redirects replies to requests already in flight, because
        // callbacks read the field when they fire rather than when the request starts.
        this.m2pShareListener = m2pShareListener;
    }

    /**
     * 分享设备
     * @param groupName
     * @param account
     * @param homeId
     */
    public void shareDevice(long homeId,String groupName, String account, List<String> devId){
        // The device id list is passed through unchanged. The SDK answers with a single
        // SharedUserInfoBean, not a list.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId,
                groupName, account, devId, new ITuyaResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean result) {
                        if (null != m2pShareListener){
                            // Wrapping keeps one listener signature for all queries: a successful
                            // share reaches onSuccess as a list of size 1 holding the new share
                            // record.
                            List<SharedUserInfoBean> list = new ArrayList<>();
                            list.add(result);
                            m2pShareListener.onSuccess(list);
                        }
                    }
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (null != m2pShareListener){
                            m2pShareListener.onError(errorCode,errorMessage);
                        }
                    }
                });
    }

    /**
     * 获取被分享人的账号
     * @param devId
     */
    public void getDeviceSharedUsers(String devId){
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId,
                new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                    @Override
                    public void onSuccess(List<SharedUserInfoBean> result) {
                        // The SDK's list is handed on as the same reference, with no copy and no
                        // filtering, so an empty list reaches the listener as empty.
                        if (null != m2pShareListener)
                            m2pShareListener.onSuccess(result);
                    }
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (null != m2pShareListener)
                            m2pShareListener.onError(errorCode,errorMessage);
                    }
                });
    }

    /**
     * 删除分享
     * @param devId
     * @param uid
     */
    public void delSharedUser(String devId, long uid){
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId, uid, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // The SDK's own error code is replaced by DEL_ERROR so the listener can tell a
                // failed delete from a failed query; only the message is kept.
                if (null != m2pShareListener)
                    m2pShareListener.onError(ShareInterface.DEL_ERROR,errorMessage);
            }

            @Override
            public void onSuccess() {
                // Deletion has no payload, so success goes to onDelSuccess instead of onSuccess.
                if (null != m2pShareListener)
                    m2pShareListener.onDelSuccess();
            }
        });
    }

    /**
     * 获取设备的拥有者信息,包括uid等
     * @param devId
     */
    public void getDeviceOwner(String devId){
        TuyaHomeSdk.getDeviceShareInstance().queryShareDevFromInfo(devId, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                if (null != m2pShareListener){
                    // This uses the same single-element wrapping as shareDevice, so the owner's
                    // record arrives at index 0 of the list.
                    List<SharedUserInfoBean> list = new ArrayList<>();
                    list.add(result);
                    m2pShareListener.onSuccess(list);
                }
            }
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != m2pShareListener){
                    m2pShareListener.onError(errorCode,errorMessage);
                }
            }
        });
    }
}
