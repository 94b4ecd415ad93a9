/*
 * Runs one device's OTA upgrade, and only for an admin on a device that is not shared. In that
 * case the constructor creates the ITuyaOta instance, fetches the upgrade info, registers the
 * listener, and builds a main-looper Handler that closes the progress popup on any message.
 * getOtaInfo keeps entries of type 0 and 9 in infoBeans and stores a per-device update flag in
 * preferences. It opens OtaActivity when an entry can upgrade or the user came from settings, and
 * that page's callback rebinds the activity and calls startOta. After startOta, the listener
 * closes the popup and then either refreshes the info, which posts event 3031, or calls
 * destroyOta.
 */
package com.ps.app.main.lib.ota;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.app.main.lib.bean.OtaBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.view.OtaPopWindow;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于判断设备是否可以升级，弹出OtaPopWindow，给OtaActivity传递数据
 */
public class OtaManager implements Serializable {
    /**
     * Not final, because setActivity replaces it and destroyOta sets it to null.
     */
    private Activity activity;
    private final String devId;
    private final boolean isSettingIn;

    private final boolean isAdmin;
    private final boolean isShared;
    /**
     * Null for non-admin or shared devices and after destroyOta. refreshOtaInfo and startOta
     * create it again when needed.
     */
    private ITuyaOta iTuyaOta;
    private OtaPopWindow otaPopWindow;
    /**
     * Holds only the type 0 and type 9 entries. refreshOtaInfo clears it before refilling, while
     * getOtaInfo adds to what is already there.
     */
    private final List<UpgradeInfoBean> infoBeans = new ArrayList<>();
    private final HasUpdateListener mHasUpdateListener;
    /**
     * Created only in the admin, non-shared branch. startOta relies on this to tell whether it may
     * create a new instance and listener.
     */
    private Handler mHandler;

    public interface HasUpdateListener{
        void hasUpdate();
    }

    public OtaManager(Activity activity, boolean isSettingIn, String devId,boolean isAdmin,boolean isShared) {
        this(activity, isSettingIn, devId, isAdmin, isShared, null);
    }

    public OtaManager(Activity activity, boolean isSettingIn, String devId,boolean isAdmin,boolean isShared,HasUpdateListener hasUpdateListener) {
        this.mHasUpdateListener = hasUpdateListener;
        this.activity = activity;
        this.devId = devId;
        this.isSettingIn = isSettingIn;
        this.isAdmin = isAdmin;
        this.isShared = isShared;
        // For a non-admin or shared device nothing is created, so the listener and handler stay
        // null.
        if(isAdmin&&!isShared){
            iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);// 创建设备OTA的工具类
            getOtaInfo();
            setOtaListener();//监听升级状态
            mHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The message code is not checked: any message, including the delayed one from
                    // startOta, closes the popup if one exists.
                    if(otaPopWindow!=null){
                        otaPopWindow.dismissOtaPop();
                    }
                }
            };
            LogUtils.d("OtaManagers = init");
        }
    }






    public void getOtaInfo() {
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                // Set when any kept entry has a non-zero upgrade status. It is saved as a boolean
                // under the device id as the key.
                boolean hasOtherUpdate = false;
                for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
                    if(upgradeInfoBean!=null){
                        if(upgradeInfoBean.getType()== 0){
                            infoBeans.add(upgradeInfoBean);
                            if(upgradeInfoBean.getUpgradeStatus()!= 0){
                                hasOtherUpdate = true;
                            }
                        }else if(upgradeInfoBean.getType()==9){
                            infoBeans.add(upgradeInfoBean);
                            if(upgradeInfoBean.getUpgradeStatus()!= 0){
                                hasOtherUpdate = true;
                            }
                            // Saves the MCU's current version with a "V" prefix. If several type 9
                            // entries arrive, the last one wins.
                            SPStaticUtils.put("mcu_version","V"+upgradeInfoBean.getCurrentVersion());
                        }
                    }
                }
                SPStaticUtils.put(devId, hasOtherUpdate);
                if(infoBeans.size() > 0){
                    //查看是否有升级状态
                    for (int i =0;i<infoBeans.size();i++){
                        // When isSettingIn is set, the first entry opens the page even if nothing
                        // can be upgraded. The return inside the loop means the page opens only
                        // once.
                        if(infoBeans.get(i).getUpgradeStatus()!= 0||isSettingIn){
                            if(mHasUpdateListener!=null){
                                mHasUpdateListener.hasUpdate();
                            }
                            OtaBean otaBean = new OtaBean() ;
                            otaBean.setInfoBeans(infoBeans);
                            // OtaActivity passes back its own activity, which replaces the stored
                            // one before the upgrade starts.
                            OtaActivity.skip(activity,otaBean, (activity, view) -> {
                                setActivity(activity);
                                startOta(activity,view);
                            });
                            return;
                        }
                    }
                    // Reached only when no entry can upgrade and isSettingIn is false. When no
                    // entries were kept at all, the instance stays alive.
                    destroyOta();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d(s+s1);
                destroyOta();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void refreshOtaInfo(){//刷新ota状态，不需要弹页面
        LogUtils.d("OtaManagers refreshOtaInfo");
        // A recreated instance is used only for this query, so no listener is attached here.
        if(iTuyaOta==null){
            iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
        }
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                infoBeans.clear();
                for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
                    if(upgradeInfoBean!=null){
                        if(upgradeInfoBean.getType()==0){
                            infoBeans.add(upgradeInfoBean);
                        }else if(upgradeInfoBean.getType()==9){
                            infoBeans.add(upgradeInfoBean);
                            SPStaticUtils.put("mcu_version","V"+upgradeInfoBean.getCurrentVersion());
                        }
                    }
                }
                if(infoBeans.size() > 0){
                    //查看OTA是否有新版本可升级
                    boolean isOTAUpgrade = false;
                    for (int i =0;i<infoBeans.size();i++){
                        // Any entry with a non-zero status sets the flag. The same devId key as in
                        // getOtaInfo is overwritten with the result.
                        if(infoBeans.get(i).getUpgradeStatus()!=0){
                            isOTAUpgrade = true;
                        }
                    }
                    SPStaticUtils.put(devId, isOTAUpgrade);

                    OtaBean otaBean = new OtaBean() ;
                    otaBean.setInfoBeans(infoBeans);
                    LogUtils.d("OtaManagers refreshOtaInfo 2  "+new Gson().toJson(otaBean));
                    // Event 3031 carries the refreshed entries, and it is posted only when at
                    // least one type 0 or 9 entry came back.
                    EventBus.getDefault().post(new BaseEvent<>(3031,otaBean));
                }
                // The instance is released after every response, so the next startOta creates a
                // new one and registers its listener again.
                destroyOta();
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d(s+s1);
                destroyOta();
            }
        });
    }

    
    /**
     * 设置升级监听
     *
     */
    public void setOtaListener() {
        if (iTuyaOta == null) {
            return;
        }
        iTuyaOta.setOtaListener(new IOtaListener() {
            @Override
            public void onSuccess(int type) {
                // On success the popup closes at once, a toast is shown, and refreshOtaInfo
                // updates the stored flag and posts the new state.
                mHandler.sendEmptyMessage(1);
                ToastUtils.getDefaultMaker().show(R.string.app_g_05_06);
                refreshOtaInfo();
            }

            @Override
            public void onFailure(int type, String code, String error) {
                // On failure the instance is released first. The popup then closes through the
                // handler, and the info is not refreshed.
                destroyOta();
                mHandler.sendEmptyMessage(1);
                LogUtils.d(code+error);
            }

            @Override
            public void onFailureWithText(int type, String code, OTAErrorMessageBean bean) {
                destroyOta();
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onProgress(int type, int progress) {
                // Progress is forwarded only while a popup exists, so updates that arrive before
                // showOtaPop are just logged.
                if(otaPopWindow!=null){
                    otaPopWindow.setProgressBar(progress);
                }
                LogUtils.d("otaType = "+type+",progress = "+progress);
            }

            @Override
            public void onTimeout(int type) {
                // A timeout closes the popup and refreshes the info, which also releases the
                // instance.
                mHandler.sendEmptyMessage(1);
                LogUtils.d("OtaManagers onTimeout");
                refreshOtaInfo();
            }

            @Override
            public void onStatusChanged(int status, int otaType) {
                LogUtils.d("otaStatus = "+status+",otaType = "+otaType);
            }
        });
    }


    /**
     * 展示OTA更新弹窗
     *
     */
    public void showOtaPop(Activity activity, View anchor) {
        LogUtils.d("OtaManagers = showOtaPop");
        // A single popup is created on first use and reused, and it is not shown again while
        // already visible.
        if (otaPopWindow == null) {
            otaPopWindow = new OtaPopWindow(activity);
        }
        if(!otaPopWindow.isShowing()){
            otaPopWindow.show(anchor);
        }

    }

    /**
     * 开启升级
     *
     */
    public void startOta(Activity activity, View anchor) {
        // A failed upgrade released the instance; a new start recreates it with its listener.
        if (iTuyaOta == null && mHandler != null) {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
            setOtaListener();
        }
        // For non-admin or shared devices mHandler is null, so no instance exists and the method
        // returns before any popup appears.
        if (iTuyaOta == null) {
            return;
        }
        showOtaPop(activity, anchor);
        iTuyaOta.startOta();//开始升级
        // As a fallback, the popup closes after 120000 ms (two minutes) even if the listener never
        // reports a result.
        mHandler.postDelayed(() -> mHandler.sendEmptyMessage(1),120000);
    }

    /**
     * 销毁升级服务
     *
     */
    public void destroyOta() {
        // The exception is created only to print the current call stack. Nothing is thrown.
        new NullPointerException().printStackTrace();
        // The reference is cleared after onDestroy, so later calls do not reach the released
        // instance.
        if (iTuyaOta == null) {
            return;
        }
        iTuyaOta.onDestroy();
        iTuyaOta = null;
        // The activity is cleared as well, so a later start relies on setActivity, which the
        // OtaActivity callback calls before startOta.
        activity = null;
    }



}
