/*
 * Application of the app: on start it subscribes to EventBus and registers the app's own activity
 * and fragment classes in place of the library's, so the library opens the app's pages. It hands
 * the library one fixed feature configuration and one 900a configuration, the same instances on
 * every call. Token events are handled on the main thread and send the user back to sign-in only
 * while a token is still stored.
 */
package com.app.robot;

import android.app.Activity;
import android.text.TextUtils;

import com.app.robot.activity.PAppMainActivity;
import com.app.robot.fragment.PHomeFragment;
import com.app.robot.fragment.PMyFragment;
import com.app.robot.vs.activity.PFryerAppointmentActivity;
import com.app.robot.vs.activity.PFryerAppointmentStartActivity;
import com.app.robot.vs.activity.PFryerCookingDetailsActivity;
import com.app.robot.vs.activity.PVsBookDetailsActivity;
import com.app.robot.vs.activity.PVsMainActivity;
import com.app.robot.vs.activity.PVsShareActivity;
import com.app.robot.vs.fragment.PVsHomeLeftFragment;
import com.app.robot.vs.fragment.PVsHomeRightFragment;
import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.fryer.activity.FryerAppointmentActivity;
import com.caldator.fryer.activity.FryerAppointmentStartActivity;
import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.fragment.HomeFragment;
import com.ps.app.lib.fragment.MyFragment;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.activity.VsMainActivity;
import com.ps.app.lib.vs.activity.VsShareActivity;
import com.ps.app.lib.vs.fragment.VsHomeLeftFragment;
import com.ps.app.lib.vs.fragment.VsHomeRightFragment;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.libconfig.FunctionConfigurationInterface;
import com.ps.app.main.lib.libconfig.LD900aConfig;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本应用的 Application：功能配置与 900a 配置取各接口的默认值；
 * token 失效（事件 4101、280）时清除登录信息并回到登录注册页
 */
public class App extends BaseApplication {

    /**
     * Intercom, error-list upload and trigger logging are switched on.
     */
    private final FunctionConfigurationInterface mFunctionConfiguration = new FunctionConfigurationInterface() {
        @Override
        public boolean isOpenIntercom() {
            return true;
        }

        @Override
        public boolean isOpenUploadErrorList() {
            return true;
        }

        @Override
        public boolean isOpenTrigLog() {
            return true;
        }
    };
    /**
     * Empty body: no 900a setting is overridden.
     */
    private final LD900aConfig mLD900aConfig = new LD900aConfig() {
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onTokenEvent receive events; the Application lives as long as the
        // process, and the shown code never unregisters it.
        EventBus.getDefault().register(this);
        //应用模块的页面替换库中的页面
        ActivityReplaceManager.put(AppMainActivity.class, PAppMainActivity.class);
        FragmentReplaceManager.put(HomeFragment.class, PHomeFragment.class);
        FragmentReplaceManager.put(MyFragment.class, PMyFragment.class);
        //食谱模块及其炸锅页面的品牌页面（打开设备时 CheckDevice 再按 ActivityReplaceManager 取页面）
        ActivityReplaceManager.put(VsMainActivity.class, PVsMainActivity.class);
        ActivityReplaceManager.put(VsBookDetailsActivity.class, PVsBookDetailsActivity.class);
        ActivityReplaceManager.put(VsShareActivity.class, PVsShareActivity.class);
        ActivityReplaceManager.put(FryerAppointmentActivity.class, PFryerAppointmentActivity.class);
        ActivityReplaceManager.put(FryerAppointmentStartActivity.class, PFryerAppointmentStartActivity.class);
        ActivityReplaceManager.put(FryerCookingDetailsActivity.class, PFryerCookingDetailsActivity.class);
        FragmentReplaceManager.put(VsHomeLeftFragment.class, PVsHomeLeftFragment.class);
        FragmentReplaceManager.put(VsHomeRightFragment.class, PVsHomeRightFragment.class);
    }

    @Override
    public FunctionConfigurationInterface getFunctionConfiguration() {
        return mFunctionConfiguration;
    }

    @Override
    public LD900aConfig getLD900aConfig() {
        return mLD900aConfig;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onTokenEvent(BaseEvent<T> event) {
        // Both codes lead to the same handling; the stored-token check skips events that arrive
        // while no token is saved, so once the token has been cleared further such events are
        // ignored.
        if ((event.getCode() == 4101 || event.getCode() == 280) && !TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
            //登录页要从 Activity 启动（Application 启动需要 NEW_TASK）
            Activity top = ActivityManager.getInstance().currentActivity();
            // The activity in front is preferred; when there is none, the Application itself is
            // used.
            AppUtils.tokenInvalid(top != null ? top : this);
        }
    }
}
