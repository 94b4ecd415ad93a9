// Stand-in for the Tuya cloud SDK (not served): homes, members and the device cache of the signed-in account.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves the home list, the device and home lookups and home membership from the shared CloudState
 * rather than from the Tuya cloud; the callback methods hand their results to CloudState.post,
 * while getDeviceBean, getDps, getHomeDeviceList and getHomeBean return at once, built from the
 * same in-process state.
 */
class TuyaHomes implements ITuyaHomeManager, ITuyaHomeDataManager, ITuyaHomeMember {
    private final CloudState s = CloudState.get();

    @Override
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        List<HomeBean> homes = s.homesOf(account.uid);
        s.post(() -> callback.onSuccess(homes));
    }

    @Override
    public void createHome(String name, double lat, double lon, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
            return;
        }
        long homeId = s.createHome(account.uid, name, lat, lon, geoName, rooms);
        HomeBean bean = s.homeBean(s.homes.get(homeId), account.uid);
        s.post(() -> callback.onSuccess(bean));
        for (ITuyaHomeChangeListener listener : new ArrayList<>(s.homeChangeListeners)) {
            s.post(() -> listener.onHomeAdded(homeId));
        }
    }

    @Override
    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        if (!s.homeChangeListeners.contains(listener)) {
            s.homeChangeListeners.add(listener);
        }
    }

    @Override
    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        s.homeChangeListeners.remove(listener);
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        CloudState.Device device = s.device(devId);
        return device != null && s.canUse(device, s.currentUid()) ? s.view(device) : null;
    }

    @Override
    public Map<String, Object> getDps(String devId) {
        DeviceBean bean = getDeviceBean(devId);
        return bean == null ? null : bean.getDps();
    }

    @Override
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        CloudState.Member member = s.current == null ? null : s.member(homeId, s.current.uid);
        if (member == null || member.status != CloudState.STATUS_ACCEPTED) {
            return new ArrayList<>();
        }
        return s.homeDevices(homeId);
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        CloudState.Member member = s.current == null ? null : s.member(homeId, s.current.uid);
        return member == null ? null : s.homeBean(s.homes.get(homeId), s.current.uid);
    }

    @Override
    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        if (s.member(homeId, account.uid) == null) {
            s.post(() -> callback.onError(Errors.NO_HOME, Errors.NO_HOME_MSG));
            return;
        }
        List<MemberBean> list = new ArrayList<>();
        for (CloudState.Member member : s.members) {
            if (member.homeId == homeId) {
                list.add(s.memberBean(member));
            }
        }
        s.post(() -> callback.onSuccess(list));
    }

    @Override
    public void addMember(MemberWrapperBean bean, ITuyaDataCallback<MemberBean> callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        CloudState.Member self = account == null ? null : s.member(bean.getHomeId(), account.uid);
        CloudState.Account invited = s.accounts.get(bean.getAccount());
        CloudState.Home home = s.homes.get(bean.getHomeId());
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (home == null || self == null) {
            s.post(() -> callback.onError(Errors.NO_HOME, Errors.NO_HOME_MSG));
        } else if (self.role < CloudState.ROLE_ADMIN) {
            s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        } else if (invited == null) {
            s.post(() -> callback.onError(Errors.NO_USER, Errors.NO_USER_MSG));
        } else if (s.member(home.id, invited.uid) != null && s.member(home.id, invited.uid).status != CloudState.STATUS_REJECTED) {
            s.post(() -> callback.onError(Errors.EXISTS, "The account is already a member of this home"));
        } else {
            CloudState.Member old = s.member(home.id, invited.uid);
            if (old != null) {
                s.members.remove(old);
            }
            int status = bean.isAutoAccept() ? CloudState.STATUS_ACCEPTED : CloudState.STATUS_WAITING;
            String nickName = bean.getNickName() == null ? invited.nickName : bean.getNickName();
            CloudState.Member member = s.addMember(home.id, invited.uid, nickName, bean.getRole(), status);
            s.addMessage(invited.uid, MessageType.MSG_FAMILY, account.nickName + " invited you to " + home.name,
                    String.valueOf(home.id), home.name, account.headPic);
            MemberBean result = s.memberBean(member);
            s.post(() -> callback.onSuccess(result));
        }
    }

    @Override
    public void removeMember(long memberId, IResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        CloudState.Member target = null;
        for (CloudState.Member member : s.members) {
            if (member.memberId == memberId) {
                target = member;
            }
        }
        CloudState.Member self = account == null || target == null ? null : s.member(target.homeId, account.uid);
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (target == null || self == null) {
            s.post(() -> callback.onError(Errors.NO_MEMBER, Errors.NO_MEMBER_MSG));
        } else if (target.role == CloudState.ROLE_OWNER || (self != target && self.role <= target.role)) {
            s.post(() -> callback.onError(Errors.PERMISSION, Errors.PERMISSION_MSG));
        } else {
            s.members.remove(target);
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        CloudState.Member self = account == null ? null : s.member(homeId, account.uid);
        if (account == null) {
            if (callback != null) {
                s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            }
        } else if (self == null || self.status != CloudState.STATUS_WAITING) {
            if (callback != null) {
                s.post(() -> callback.onError(Errors.NO_HOME, "No invitation to this home"));
            }
        } else {
            self.status = accept ? CloudState.STATUS_ACCEPTED : CloudState.STATUS_REJECTED;
            if (callback != null) {
                s.post(callback::onSuccess);
            }
            for (ITuyaHomeChangeListener listener : new ArrayList<>(s.homeChangeListeners)) {
                s.post(() -> listener.onHomeInfoChanged(homeId));
            }
        }
    }
}
