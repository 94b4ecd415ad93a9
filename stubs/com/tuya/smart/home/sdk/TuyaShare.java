// Stand-in for the Tuya cloud SDK (not served): sharing single devices with other accounts.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * An account on the other side of a share is identified by its member id, the number in its uid.
 */
class TuyaShare implements ITuyaHomeDeviceShare {
    private final CloudState s = CloudState.get();

    @Override
    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        // countryCode is ignored and the receiver is looked up by account alone, unlike the Tuya
        // SDK, which sends the country code with the account to the cloud.
        CloudState.Account receiver = s.accounts.get(userAccount);
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        if (receiver == null) {
            s.post(() -> callback.onError(Errors.NO_USER, Errors.NO_USER_MSG));
            return;
        }
        if (receiver == account || devIds == null || devIds.isEmpty()) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
            return;
        }
        for (String devId : devIds) {
            CloudState.Device device = s.device(devId);
            if (device == null || device.homeId != homeId) {
                s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
                return;
            }
            if (!s.isHomeMember(device, account.uid)) {
                s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
                return;
            }
        }
        for (String devId : devIds) {
            s.share(devId, account.uid, receiver.uid);
            CloudState.Device device = s.device(devId);
            s.addMessage(receiver.uid, MessageType.MSG_NOTIFY, account.nickName + " shared " + device.bean.getName() + " with you",
                    devId, "", device.bean.getIconUrl());
        }
        SharedUserInfoBean bean = s.sharedUser(receiver, CloudState.shareMemberId(receiver.uid), null);
        s.post(() -> callback.onSuccess(bean));
    }

    @Override
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        CloudState.Device device = s.device(devId);
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (device == null) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
        } else {
            List<SharedUserInfoBean> list = new ArrayList<>();
            for (CloudState.Share share : s.shares) {
                if (share.devId.equals(devId)) {
                    list.add(s.sharedUser(s.accountByUid(share.toUid), CloudState.shareMemberId(share.toUid), share.remark));
                }
            }
            s.post(() -> callback.onSuccess(list));
        }
    }

    @Override
    public void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        List<SharedUserInfoBean> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (CloudState.Share share : s.shares) {
            CloudState.Device device = s.device(share.devId);
            if (device != null && device.homeId == homeId && !seen.contains(share.toUid)) {
                seen.add(share.toUid);
                list.add(s.sharedUser(s.accountByUid(share.toUid), CloudState.shareMemberId(share.toUid), share.remark));
            }
        }
        s.post(() -> callback.onSuccess(list));
    }

    @Override
    public void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        List<SharedUserInfoBean> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (CloudState.Share share : s.shares) {
            if (share.toUid.equals(account.uid) && !seen.contains(share.fromUid)) {
                seen.add(share.fromUid);
                list.add(s.sharedUser(s.accountByUid(share.fromUid), CloudState.shareMemberId(share.fromUid), null));
            }
        }
        s.post(() -> callback.onSuccess(list));
    }

    @Override
    public void queryShareDevFromInfo(String devId, ITuyaResultCallback<SharedUserInfoBean> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        for (CloudState.Share share : s.shares) {
            if (share.devId.equals(devId) && share.toUid.equals(account.uid)) {
                SharedUserInfoBean bean = s.sharedUser(s.accountByUid(share.fromUid), CloudState.shareMemberId(share.fromUid), null);
                s.post(() -> callback.onSuccess(bean));
                return;
            }
        }
        s.post(() -> callback.onError(Errors.NO_DEVICE, "The device is not shared with this account"));
    }

    @Override
    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        CloudState.Device device = s.device(devId);
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (device == null) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
        } else if (!s.isHomeMember(device, account.uid)) {
            s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        } else if (!s.shares.removeIf(share -> share.devId.equals(devId) && CloudState.shareMemberId(share.toUid) == memberId)) {
            s.post(() -> callback.onError(Errors.NO_MEMBER, "The device is not shared with this account"));
        } else {
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (!s.shares.removeIf(share -> share.devId.equals(devId) && share.toUid.equals(account.uid))) {
            s.post(() -> callback.onError(Errors.NO_DEVICE, "The device is not shared with this account"));
        } else {
            s.post(callback::onSuccess);
            s.sharesChanged(account.uid);
        }
    }

    @Override
    public void renameShareNickname(long memberId, String name, IResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        boolean found = false;
        for (CloudState.Share share : s.shares) {
            if (share.fromUid.equals(account.uid) && CloudState.shareMemberId(share.toUid) == memberId) {
                share.remark = name;
                found = true;
            }
        }
        answer(found, callback);
    }

    @Override
    public void renameReceivedShareNickname(long memberId, String name, IResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        boolean found = false;
        for (CloudState.Share share : s.shares) {
            if (share.toUid.equals(account.uid) && CloudState.shareMemberId(share.fromUid) == memberId) {
                share.remark = name;
                found = true;
            }
        }
        answer(found, callback);
    }

    private void answer(boolean found, IResultCallback callback) {
        if (found) {
            s.post(callback::onSuccess);
        } else {
            s.post(() -> callback.onError(Errors.NO_MEMBER, Errors.NO_MEMBER_MSG));
        }
    }
}
