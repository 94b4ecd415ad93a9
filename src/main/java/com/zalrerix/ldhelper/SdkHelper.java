/*
 * Entry point for a host app. It holds public static feature switches and settings that callers
 * change through the setters below, launches the home page for one device, and posts
 * device-management messages through EventBus. startHomePage records the activity's language and
 * the given DeviceBean, so sendLdMsg attaches the bean from the most recent launch, and messages
 * sent before any launch carry a null bean.
 */
package com.zalrerix.ldhelper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.zalrerix.activity.HomepageActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.javabean.LdMsgEvent;
import com.zalrerix.control.javabean.MyDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;

public class SdkHelper {

    /**
     * Written by startHomePage and read by sendLdMsg; null until the first launch.
     */
    private static DeviceBean curDeviceBean;
    /**
     * Lower-case language code of the launching activity's locale; stays "en" if the locale or its
     * language is null.
     */
    public static String AppCurLanguage = "en";

    /**
     * 是否显示语音包
     */
    public static boolean showVoicePackage = true;

    /**
     * 是否显示公英制
     */
    public static boolean showUnits = true;

    /**
     * 是否显示alexa
     */
    public static boolean showAlexa = true;

    /**
     * 是否显示google home
     */
    public static boolean showGoogleHome = false;

    /**
     * 是否显示 google home and alexa
     */
    public static boolean showGoogleAlexa = false;

    /**
     * 显示水泵4档tips
     */
    public static boolean isWaterShowTips = true;
    /**
     * 显示风机3档tips
     */
    public static boolean isFanShowTips= true;

    /**
     * Changed only through setDustCollectSec.
     */
    public static int DustCollectSec = 30;

    public static boolean PART_CLEAN_ENABLE = true;//开放分区清扫功能

    public static boolean SHOW_TIPS = false;//显示底部tab Tip

    public static boolean SHOW_TIPS_SETTING = false;//显示设置里帮助的tips

    public static boolean HIDE_SHARE_DEVICE = false;//隐藏收到的共享设备

    /**
     * Empty until setupMallLink is called.
     */
    public static String STORE_URL = "";

    public static void setupMallLink(String link){
        STORE_URL = link;
    }

    public static void setShowVoicePackage(boolean showVoicePackage) {
        SdkHelper.showVoicePackage = showVoicePackage;
    }

    public static void setShowUnits(boolean showUnits) {
        SdkHelper.showUnits = showUnits;
    }

    public static void setShowAlexa(boolean showAlexa) {
        SdkHelper.showAlexa = showAlexa;
    }

    public static void setShowGoogleHome(boolean showGoogleHome) {
        SdkHelper.showGoogleHome = showGoogleHome;
    }

    public static void setShowGoogleAlexa(boolean showGoogleAlexa) {
        SdkHelper.showGoogleAlexa = showGoogleAlexa;
    }

    /**
     *
     * @param voicePackage 是否显示语音包
     * @param units 是否显示公英制
     * @param showalexa 是否显示Alexa
     */
    public static void setShowFunction(boolean voicePackage, boolean units, boolean showalexa) {
        // Sets three of the five visibility switches; the two Google switches keep their current
        // values.
        setShowVoicePackage(voicePackage);
        setShowUnits(units);
        setShowAlexa(showalexa);
    }

    public static void setDustCollectSec(int sec) {
        DustCollectSec = sec;
    }

    public static void setPartCleanShow(boolean show) {
        PART_CLEAN_ENABLE = show;
    }

    public static void setShowTips(boolean showTip, boolean showTipSetting) {
        SHOW_TIPS = showTip;
        SHOW_TIPS_SETTING = showTipSetting;
    }

    public static void hideShareDevice(boolean hide) {
        HIDE_SHARE_DEVICE = hide;
    }

    /**
     * Copies seven fields of the SDK's DeviceBean into a new MyDeviceBean, which is the form that
     * goes into the launch intent; deviceBean must not be null.
     */
    public static MyDeviceBean changeBean(DeviceBean deviceBean) {
        MyDeviceBean myDeviceBean = new MyDeviceBean();
        myDeviceBean.setDevId(deviceBean.getDevId());
        myDeviceBean.setDps(deviceBean.getDps());
        myDeviceBean.setName(deviceBean.getName());
        myDeviceBean.setOnline(deviceBean.getIsOnline());
        myDeviceBean.setShare(deviceBean.getIsShare());
        myDeviceBean.setUuid(deviceBean.getUuid());
        myDeviceBean.setProductId(deviceBean.getProductId());
        return myDeviceBean;
    }

    /**
     * Wraps the host Application in a new MyApplication and calls its onCreate directly.
     */
    public static void init(Application application) {
        new MyApplication(application).onCreate();
    }

    public static void startHomePage(Activity activity, String userId, long userHomeId, int countryCode, DeviceBean deviceInfo) {
        Configuration config = activity.getResources().getConfiguration();
        if(config != null){
            Log.e("curLanguage", "helper Language = "+config.locale.getLanguage()+"-- Country = "+config.locale.getCountry());
            if (config.locale != null && config.locale.getLanguage() != null) {
                AppCurLanguage = config.locale.getLanguage().toLowerCase();
            }
        }else {
            Log.e("curLanguage", "helper config = null");
        }

        // Stored before the activity starts, so sendLdMsg calls made from the home page carry this
        // device.
        curDeviceBean = deviceInfo;
        Intent intent = new Intent(activity, HomepageActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_home_id", userHomeId);
        intent.putExtra("user_country_code", countryCode);
        // The intent carries the converted MyDeviceBean, while the static field keeps the original
        // DeviceBean.
        intent.putExtra("device_info", SdkHelper.changeBean(deviceInfo));
        activity.startActivity(intent);
    }

    /**
     * Message types for sendLdMsg, passed through unchanged as msgType.
     */
    public static final int EDIT_DEV_NAME = 0;    //修改设备名称
    public static final int DEL_DEV = 1;          //移除设备
    public static final int SHARE_DEV = 2;        //共享设备
    public static final int DEL_SHARED_USER = 3;  //删除共享用户
    public static final int APP_TO_ALEXA = 4;    //app授权alexa
    public static final int RESET_ROBOT = 5;    //恢复出厂设置
    public static final int GOOGLE_HOME = 6;    //授权google home
    public static final int GOOGLE_AND_ALEXA = 7;    //授权google home和alexa
    public static void sendLdMsg(int msgType, String devId, String dataStr) {
        LdMsgEvent ldMsgEvent = new LdMsgEvent();
        ldMsgEvent.setMsgType(msgType);
        ldMsgEvent.setDevId(devId);
        ldMsgEvent.setDataStr(dataStr);
        ldMsgEvent.setDeviceBean(curDeviceBean);
        // Posted on the default EventBus, so only subscribers registered there for LdMsgEvent
        // receive it, on the thread their subscription mode selects.
        EventBus.getDefault().post(ldMsgEvent);
    }
}
