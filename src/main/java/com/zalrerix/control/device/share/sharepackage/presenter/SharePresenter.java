/*
 * Sits between a caller and ShareModel. It owns one ShareModel, registers itself as that model's
 * listener in the constructor, forwards each request straight down, and relays every model result
 * up to a ShareListener set by the caller. Results arriving while no ShareListener is set are
 * discarded.
 */
package com.zalrerix.control.device.share.sharepackage.presenter;

import com.zalrerix.control.device.share.sharepackage.model.ShareModel;
import com.zalrerix.control.device.share.sharepackage.shareinterface.ShareInterface;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SharePresenter implements ShareInterface.m2pShareListener {
    private ShareModel shareModel = new ShareModel();
    private ShareInterface.ShareListener shareListener;

    public SharePresenter() {
        // Without this registration the model would have no listener, and every SDK reply would be
        // dropped.
        shareModel.setM2pShareListener(this);
    }

    /**
     * 分享设备
     * @param groupName
     * @param account
     * @param homeId
     */
    public void shareDevice(long homeId,String groupName, String account, String devId){
        // This overload turns one device id into a one-element list. For example, sharing "abc"
        // sends ["abc"] to the model.
        List<String> list = new ArrayList<>();
        list.add(devId);
        shareDevice(homeId,groupName,account,list);
    }

    /**
     * 分享设备
     * @param groupName
     * @param account
     * @param homeId
     */
    public void shareDevice(long homeId,String groupName, String account, List<String> devId){
        shareModel.shareDevice(homeId,groupName,account,devId);
    }

    /**
     * 获取被分享人的账号
     * @param devId
     */
    public void getDeviceSharedUsers(String devId){
        shareModel.getDeviceSharedUsers(devId);
    }

    /**
     * 删除分享
     * @param devId
     * @param uid
     */
    public void delSharedUser(String devId, long uid){
        shareModel.delSharedUser(devId,uid);
    }

    /**
     * 获取设备的拥有者信息,包括uid等
     * @param devId
     */
    public void getDeviceOwner(String devId){
        shareModel.getDeviceOwner(devId);
    }

    public void setShareListener(ShareInterface.ShareListener shareListener) {
        // Only one ShareListener is kept; setting another replaces it for all later results,
        // including replies to requests already sent.
        this.shareListener = shareListener;
    }
    @Override
    public void onSuccess(List<SharedUserInfoBean> result) {
        if (null != shareListener){
            shareListener.onSuccess(result);
        }
    }

    @Override
    public void onDelSuccess() {
        if (null != shareListener){
            shareListener.onDelSuccess();
        }
    }
    /**
     * Error codes pass through unchanged, including DEL_ERROR from a failed delete, so the
     * ShareListener can still tell deletion failures apart.
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
        if (null != shareListener){
            shareListener.onError(errorCode,errorMessage);
        }
    }
}
