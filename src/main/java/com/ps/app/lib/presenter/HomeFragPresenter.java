/*
 * Drives the home screen. It picks the current home from the home list and from the home saved per
 * user in SharedPreferences, loads that home's owned and shared devices, and passes device and
 * home events from the Tuya SDK to HomeFragView. It also calls the app's own backend through
 * ApiObserver or Api2Observer for user info, marquee text, device bind, unbind and activation,
 * config error logs and the video list; most of these results are only logged. The homeId field
 * records which home's device-status listener is registered. injectLifecycle registers the
 * home-change listener, and detachModel removes both listeners. Each callback that touches the
 * view first checks that the view is still attached.
 */
package com.ps.app.lib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.bean.HomeDeviceBean;
import com.ps.app.lib.bean.MarqueeBean;
import com.ps.app.lib.bean.PsVideoBean;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.model.HomeFragModel;
import com.ps.app.lib.view.HomeFragView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.bind.ConfigErrorLog;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragPresenter extends BasePresenter<HomeFragModel, HomeFragView>
        implements ITuyaHomeDeviceStatusListener, ITuyaHomeChangeListener {
    /**
     * Home whose device-status listener is currently registered. It starts at Java's default 0, so
     * a first queryEquipmentList call with home 42 unregisters for 0, registers for 42 and stores
     * 42.
     */
    private long homeId;

    public HomeFragPresenter(Context context) {
        super(context);
    }

    @Override
    public HomeFragModel initModel() {
        return new HomeFragModel(mContext);
    }

    @Override
    public void injectLifecycle(LifecycleProvider lifecycleProvider) {
        super.injectLifecycle(lifecycleProvider);
        // From here until detachModel, the presenter receives home added, invite, removed,
        // info-changed and shared-list events. The model gets this presenter only after
        // super.injectLifecycle has run.
        mModel.registerTuyaHomeChangeListener(this);
    }

    /**
     * The marquee request is chained from the success callback, so it runs only after user info
     * loads and only while the view is attached. Failures reach the view as adsFailed.
     */
    public void getUserInfo() {
        ApiObserver<UserInfo> listener = new ApiObserver<>(mContext, new ApiResultListener<UserInfo>() {
            @Override
            public void onSuccess(int code, String msg, UserInfo userInfo) {
                LogUtils.d("onSuccess"  + userInfo.getAds());
                if (mView == null) {
                    return;
                }
                mView.adsSuccess(userInfo);
                getMarqueeData();
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.d("onError = " +code + ",error = "+error);
                LogUtils.d(code + ":" +error);
                if (mView == null) {
                    return;
                }
                mView.adsFailed(code, error);
            }

            @Override
            public void onFinish() {

            }
        });
        mModel.getUserInfo(listener);
    }


    /**
     * 获取跑马灯
     */
    public void getMarqueeData() {
        // Failures are only logged; the view is not told of them.
        ApiObserver<List<MarqueeBean>> listener = new ApiObserver<>(mContext, new ApiResultListener<List<MarqueeBean>>() {
            @Override
            public void onSuccess(int code, String msg, List<MarqueeBean> marqueeBeans) {
                LogUtils.d("getMarqueeData" + JSON.toJSONString(marqueeBeans));
                if (mView == null) {
                    return;
                }
                // Each message is followed by one space, so messages "A" and "B" give "A B ". A
                // null or empty list still sends an empty string to the view.
                StringBuilder builder = new StringBuilder();
                if (marqueeBeans != null && marqueeBeans.size() > 0) {
                    for (int i = 0; i < marqueeBeans.size(); i++) {
                        builder.append(marqueeBeans.get(i).getMessage()).append(" ");
                    }
                }
                mView.marqueeSuccess(builder.toString());
            }

            @Override
            public void onError(int code, String s) {
                LogUtils.d("onError = " +code + ",error = "+s);
            }

            @Override
            public void onFinish() {

            }
        });
        mModel.getMarqueeData(listener);
    }


    /**
     * Registers a device binding with the app backend. The home id is sent as decimal text, so
     * 1024 becomes "1024", and the map is sized for its three keys. The outcome is only logged.
     */
    public void loadBind(String devId, long homeId, String pid) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("tuyaDeviceId", devId);
        map.put("tuyaHomeId", String.valueOf(homeId));
        map.put("productId", pid);
        mModel.loadBind(map, new ApiObserver<>(mContext, new ApiResultListener<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                LogUtils.d("onSuccess");
            }

            @Override
            public void onError(int code, String s) {
                LogUtils.d("onError = " +s);
            }

            @Override
            public void onFinish() {

            }
        }));
    }


    /**
     * Called after the SDK removes a device. The backend result is only logged, and the view is
     * not told.
     */
    public void loadUnbind(String devId) {
        mModel.loadUnbind(devId, new ApiObserver<>(mContext, new ApiResultListener<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                LogUtils.d("onSuccess");
            }

            @Override
            public void onError(int code, String s) {
                LogUtils.d("onError = " +s);
            }

            @Override
            public void onFinish() {

            }
        }));
    }


    /**
     * Sends the config error log to the backend; success and failure are only logged.
     */
    public void uploadConfigErrorLog(ConfigErrorLog errorLog) {
        mModel.uploadConfigErrorLog(errorLog, new ApiObserver<>(mContext, new ApiResultListener<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                LogUtils.d("onSuccess");
            }

            @Override
            public void onError(int code, String s) {
                LogUtils.d("onError = " +s);
            }

            @Override
            public void onFinish() {

            }
        }));
    }



    public void queryHome() {
        mModel.queryHome(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                LogUtils.d(JSON.toJSONString(homeBeans));
                // The saved home is stored as JSON under a key equal to the current username,
                // which is itself stored under "username", so each account keeps its own saved
                // home.
                String userName = SPStaticUtils.getString("username");
                String localHome = SPStaticUtils.getString(userName, "");
                LogUtils.d("本地保存 ：" + localHome);
                // An empty or missing saved string means there is no saved home. Otherwise the
                // string is parsed back into a HomeBean so its home id can be matched.
                HomeBean homeBean = TextUtils.isEmpty(localHome)?null:JSON.parseObject(localHome, HomeBean.class);
                // With no home at all the view is told so (it opens create-home); with no saved
                // home, the view is notified once with the first admin home, or the first home.
                if (homeBean == null && homeBeans.isEmpty()) {
                    if (mView != null) {
                        mView.queryHomeSuccess(null, homeBeans);
                    }
                } else if (homeBean == null) {    //本地没有保存家庭  通知第一个管理员家庭
                    // Defaults to the first home, then takes the first admin home found; for [A, B
                    // admin, C admin] the view gets B.
                    HomeBean firstHome = homeBeans.get(0);
                    for (int i = 0; i < homeBeans.size(); i++) {
                        HomeBean bean = homeBeans.get(i);
                        if (bean.isAdmin()) {
                            firstHome = bean;
                            break;
                        }
                    }
                    if (mView == null) {
                        return;
                    }
                    mView.queryHomeSuccess(firstHome, homeBeans);
                    LogUtils.d("本地没有保存-----");
                } else {
                    // Example: saved id 7 with [A id 5 admin, B id 7] stops at B and passes B.
                    // Saved id 9 with [A admin, B, C admin] finds no match and passes C. A match
                    // returns at once, so admin homes after it are never examined.
                    HomeBean currentHome = homeBeans.isEmpty() ? null : homeBeans.get(0);
                    for (int i = 0; i < homeBeans.size(); i++) {
                        HomeBean bean = homeBeans.get(i);
                        //本地保存的家庭不在家庭列表中时使用管理员家庭
                        if (bean.isAdmin()) {
                            // Keeps the last admin home seen, used when the saved home is not
                            // found; with no admin home the first home is used, and null is
                            // passed to the view only when there is no home at all.
                            currentHome = bean;
                        }
                        if (bean.getHomeId() == homeBean.getHomeId()) {
                            if (mView == null) {
                                return;
                            }
                            mView.queryHomeSuccess(bean, homeBeans);
                            return;
                        }
                    }
                    if (mView == null) {
                        return;
                    }
                    mView.queryHomeSuccess(currentHome, homeBeans);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView == null) {
                    return;
                }
                // Home-list, device-list, share-info and device-removal failures all reach the
                // view as queryFailed.
                mView.queryFailed(errorCode, error);
                LogUtils.d("errorCode = " + errorCode + ",error = " + error);
            }
        });
    }


    /**
     * Re-registers the device status listener only when the home changes; the earlier home's
     * listener is removed here, and detachModel removes the one for the current homeId.
     */
    public void queryEquipmentList(long homeId) {
        // Calling again with the same id only re-queries, so this presenter does not register
        // twice for one home.
        if (this.homeId != homeId) {
            mModel.unRegisterHomeDeviceStatusListener(this.homeId, this);
            mModel.registerHomeDeviceStatusListener(homeId, this);
            this.homeId = homeId;
        }
        // this.homeId equals homeId here, whether or not the block above ran.
        mModel.queryEquipmentList(this.homeId, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                // Owned devices come from the SDK data instance for homeId, not from the returned
                // HomeBean; the HomeBean supplies only the shared devices.
                List<DeviceBean> homeDeviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                List<HomeDeviceBean> deviceList = new ArrayList<>();
                for (DeviceBean bean : homeDeviceList) {
                    LogUtils.i("queryEquipmentList  devId :" + bean.getDevId() + ",isShare :" + bean.isShare);
                    LogUtils.d("name = " + bean.getName());
                    deviceList.add(HomeDeviceBean.newInstance(0, bean, null));
                }
                List<DeviceBean> sharedDeviceList = homeBean.getSharedDeviceList();
                if (!sharedDeviceList.isEmpty()) {
                    // Each owned device becomes an entry built with 0. One extra entry, built with
                    // 1 and no device, is appended only when shared devices exist. For example, 3
                    // owned and 2 shared devices give 4 entries, and the 2 shared devices are
                    // passed separately as the second argument.
                    deviceList.add(HomeDeviceBean.newInstance(1, null, null));
                }
                if (mView == null) {
                    return;
                }
                mView.queryDeviceListSuccess(deviceList, sharedDeviceList);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView == null) {
                    return;
                }
                mView.queryFailed(errorCode, error);
                LogUtils.d("errorCode = " + errorCode + ",error = " + error);
            }
        });
    }

    /**
     * 查询分享的设备
     */
    public void queryShareDevFromInfo(DeviceBean deviceBean) {
        // Builds one entry from 2, the given device and the sharer info returned for it, and sends
        // that entry alone. Covering several shared devices takes one call per device.
        mModel.queryShareDevFromInfo(deviceBean.getDevId(), new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                if (mView == null) {
                    return;
                }
                mView.queryShareDeviceListSuccess(HomeDeviceBean.newInstance(2, deviceBean, sharedUserInfoBean));
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView == null) {
                    return;
                }
                mView.queryFailed(errorCode, error);
            }
        });
    }

    public void removeDevice(String devId) {
        mModel.removeDevice(devId,new IResultCallback(){

            @Override
            public void onError(String errorCode, String error) {
                LogUtils.i("removeDevice onError  code  " + errorCode + "  error" + error);
                if (mView == null) {
                    return;
                }
                mView.queryFailed(errorCode, error);
            }

            @Override
            public void onSuccess() {
                // The backend unbind runs before the view check, so it happens even if the view
                // has been detached.
                loadUnbind(devId);
                LogUtils.i("removeDevice onSuccess");
                if (mView == null) {
                    return;
                }
                mView.removeDeviceSuccess();
            }
        });
    }
    public void removeDevice(DeviceBean deiceBean) {
        mModel.removeDevice(deiceBean.getDevId(),new IResultCallback(){

            @Override
            public void onError(String errorCode, String error) {
                LogUtils.i("removeDevice onError  code  " + errorCode + "  error" + error);
                if (mView == null) {
                    return;
                }
                mView.queryFailed(errorCode, error);
                // This record is written only while the view is attached, because the early return
                // above skips it. The input is the error code and message joined together, so code
                // "E1" and message "bad" give "E1bad".
                addTempError("解除绑定失败", deiceBean.getName(),"14001", "unbind",errorCode+ error);
            }

            @Override
            public void onSuccess() {
                loadUnbind(deiceBean.getDevId());
                LogUtils.i("removeDevice onSuccess");
                if (mView == null) {
                    return;
                }
                mView.removeDeviceSuccess();
            }
        });
    }

    /**
     * Builds one error report holding the app name and version, plus country, region, username and
     * uid read from SharedPreferences. It adds a single log entry with the given code, message and
     * input, and the current time in milliseconds as text. It then passes the report to
     * ErrorTipsUtils to add, store and upload, in that order.
     */
    private void addTempError(String msg, String productName,String code, String logType, String input) {
        ErrorTipsBean bean = new ErrorTipsBean();
        bean.setLogType(logType);
        bean.setAppName(AppUtils.getAppName());
        bean.setAppVersion(AppUtils.getAppVersionName());
        bean.setCountryCode(SPStaticUtils.getString("countryCode"));
        bean.setCountryAbbr(SPStaticUtils.getString("countryAbbr"));
        bean.setRegion(SPStaticUtils.getString("server"));
        bean.setUsername(SPStaticUtils.getString("username"));
        bean.setUid(SPStaticUtils.getString("uid"));
        bean.setProductName(productName);

        List<ErrorTipsBean.LogsBean> list = new ArrayList<>();
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode(code);
        logsBean.setMsg(msg);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        logsBean.setInput(input);
        list.add(logsBean);

        bean.setLogs(list);

        ErrorTipsUtils.addTempError(bean);
        ErrorTipsUtils.addErrorToSp();
        ErrorTipsUtils.uploadErrorList();
    }


    /**
     * Passes straight to the model; no callback reaches the view.
     */
    public void onDeviceDestroy(String devId) {
        mModel.onDeviceDestroy(devId);
    }

    public void removeReceivedDevShare(String devId, String productName) {
        mModel.removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.i("removeReceivedDevShare onError  code  " + code + "  error" + error);
                // A failure is recorded with code "13007" and log type "share". Neither outcome
                // reaches the view, so this works with no view attached.
                addTempError("移除共享设备失败", productName,"13007", "share",code+ error);
            }

            @Override
            public void onSuccess() {
                LogUtils.i("removeReceivedDevShare onSuccess");
            }
        });
    }

    /**
     * Reports device activation to the backend; the result is only logged.
     */
    public void deviceActive(String devId) {
        mModel.deviceActive(devId, new ApiObserver<>(mContext, new ApiResultListener<Object>() {

            @Override
            public void onSuccess(int code, String msg, Object o) {
                LogUtils.d("onSuccess");
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.d("onError = " +error);
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * This callback and the next two arrive for the home registered in queryEquipmentList. Each is
     * passed to the view unchanged when the view is attached.
     */
    @Override
    public void onDeviceDpUpdate(String devId, String dpStr) {
        LogUtils.i("onDeviceDpUpdate devId = " + devId + "   dpStr" + dpStr);
        if (mView == null) {
            return;
        }
        mView.onDeviceDpUpdate(devId, dpStr);
    }


    @Override
    public void onDeviceStatusChanged(String devId, boolean online) {
        LogUtils.i("onDeviceStatusChanged devId" + devId + "   online" + online);
        if (mView == null) {
            return;
        }
        mView.onDeviceStatusChanged(devId, online);
    }

    @Override
    public void onDeviceInfoUpdate(String devId) {
        LogUtils.i("onDeviceInfoUpdate devId" + devId);
        if (mView == null) {
            return;
        }
        mView.onDeviceInfoUpdate(devId);
    }

    @Override
    public void detachModel() {
        // Uses the last registered homeId, so a presenter that never queried devices unregisters
        // for 0. Both listeners are removed before super.detachModel so the SDK stops calling this
        // presenter.
        mModel.unRegisterHomeDeviceStatusListener(homeId, this);
        mModel.unRegisterTuyaHomeChangeListener(this);
        super.detachModel();
    }

    @Override
    public void onServerConnectSuccess() {
    }

    @Override
    public void onHomeAdded(long l) {
        LogUtils.i("registerTuyaHomeChangeListener 家庭添加成功  homeId " + l);
        if (mView == null) {
            return;
        }
        mView.onHomeAdded(l);
        // Besides the view callback, a BaseEvent built with 4100 is posted on the default
        // EventBus. This happens only while the view is attached, because of the return above.
        EventBus.getDefault().post(new BaseEvent<>(4100));
    }

    @Override
    public void onHomeInvite(long l, String s) {
        LogUtils.i("registerTuyaHomeChangeListener 家庭邀请  homeId " + l + "  homeName" + s);
        if (mView == null) {
            return;
        }
        mView.onHomeInvite(l, s);
    }

    @Override
    public void onHomeRemoved(long l) {
        LogUtils.i("registerTuyaHomeChangeListener 家庭删除成功  homeId " + l);
        if (mView == null) {
            return;
        }
        mView.onHomeRemoved(l);
    }

    @Override
    public void onHomeInfoChanged(long l) {
        LogUtils.i("registerTuyaHomeChangeListener 家庭信息变更  homeId " + l);
        if (mView == null) {
            return;
        }
        mView.onHomeInfoChanged(l);
    }

    @Override
    public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        LogUtils.i("registerTuyaHomeChangeListener 分享设备列表变更  sharedDeviceList " + sharedDeviceList.size());
        if (mView == null) {
            return;
        }
        mView.onSharedDeviceList(sharedDeviceList);
    }

    @Override
    public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        // Shared group changes are only logged; unlike shared devices, they are not passed to the
        // view.
        LogUtils.i("registerTuyaHomeChangeListener 分享设备列表变更  onSharedGroupList " + sharedGroupList.size());
    }

    public void getVideoList() {
        // Api2Observer is subclassed directly here. Its success callback carries an extra int, and
        // a failure passes only the message text to the view.
        mModel.getVideoList(new Api2Observer<List<PsVideoBean>>(mContext) {
            @Override
            public void onSuccess(int i, String s, int i1, List<PsVideoBean> list) {
                LogUtils.d("getVideoList = " + JSON.toJSONString(list));
                if (mView != null) {
                    mView.getVideoListSuccess(list);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (mView != null) {
                    mView.getVideoListFailed(s);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
