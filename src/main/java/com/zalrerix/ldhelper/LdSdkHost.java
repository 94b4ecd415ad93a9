/*
 * Bridges the app and the SDK in both directions: the setters pass the app's switches straight
 * through to SdkHelper, and SDK requests come back as LdMsgEvent posts, handled on the main thread
 * once startInit has registered this object. Posts sent before that registration, and message
 * types not listed, are ignored here.
 */
package com.zalrerix.ldhelper;

import android.app.Activity;

import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.libconfig.LD900aConfigInterface;
import com.zalrerix.control.base.AppManager;
import com.zalrerix.control.javabean.LdMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's side of the panel SDK: at start-up it starts the SDK and hands it the app's 900A
 * switches, and it answers the requests the SDK posts (LdMsgEvent): a removed or reset device
 * leaves the device list the way a removal reported by the cloud does, and the voice assistant
 * requests open the app's voice assistant page for the device.
 */
public class LdSdkHost implements LD900aConfigInterface {

    @Override
    public void startInit(BaseApplication application) {
        SdkHelper.init(application);
        // The guard keeps a second startInit from registering again, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs the interface's default startInit only after the SDK is up and this object is
        // subscribed.
        LD900aConfigInterface.super.startInit(application);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLdMsg(LdMsgEvent event) {
        switch (event.getMsgType()) {
            // Both types take the same path: the device id is wrapped and posted on the default
            // bus as a BaseEvent with code 263.
            case SdkHelper.DEL_DEV:
            case SdkHelper.RESET_ROBOT:
                SharedEventBean removed = new SharedEventBean();
                removed.setDevId(event.getDevId());
                EventBus.getDefault().post(new BaseEvent(263, removed));
                break;
            case SdkHelper.APP_TO_ALEXA:
                openVoiceAssistant(false, true);
                break;
            case SdkHelper.GOOGLE_HOME:
                openVoiceAssistant(true, false);
                break;
            case SdkHelper.GOOGLE_AND_ALEXA:
                openVoiceAssistant(true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Each flag becomes a close parameter, 0 when the assistant is shown and 1 when it is hidden;
     * e.g. APP_TO_ALEXA gives googleClose=1&alexaClose=0.
     */
    private void openVoiceAssistant(boolean google, boolean alexa) {
        Activity activity = AppManager.getInstance().getCurrentActivity();
        // With no current activity the request is dropped and no page opens.
        if (activity != null) {
            WebActivity.skip(activity, "/h5/#/IntelligentVoice?deviceType=1&googleClose=" + (google ? 0 : 1)
                    + "&alexaClose=" + (alexa ? 0 : 1));
        }
    }

    @Override
    public void setShowVoicePackage(boolean isShow) {
        SdkHelper.setShowVoicePackage(isShow);
    }

    @Override
    public void setShowTips(boolean isShow, boolean isShowSetting) {
        SdkHelper.setShowTips(isShow, isShowSetting);
    }

    @Override
    public void setShowUnits(boolean isShow) {
        SdkHelper.setShowUnits(isShow);
    }

    @Override
    public void setPartCleanShow(boolean isShow) {
        SdkHelper.setPartCleanShow(isShow);
    }

    @Override
    public void setShowAlexa(boolean isShow) {
        SdkHelper.setShowAlexa(isShow);
    }

    @Override
    public void setShowGoogleHome(boolean isShow) {
        SdkHelper.setShowGoogleHome(isShow);
    }
}
