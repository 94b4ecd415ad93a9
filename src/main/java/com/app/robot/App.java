package com.app.robot;

import android.app.Activity;
import android.text.TextUtils;

import com.app.robot.activity.PAppMainActivity;
import com.app.robot.fragment.PHomeFragment;
import com.app.robot.fragment.PMyFragment;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.fragment.HomeFragment;
import com.ps.app.lib.fragment.MyFragment;
import com.ps.app.lib.utils.AppUtils;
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
    private final LD900aConfig mLD900aConfig = new LD900aConfig() {
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        //应用模块的页面替换库中的页面
        ActivityReplaceManager.put(AppMainActivity.class, PAppMainActivity.class);
        FragmentReplaceManager.put(HomeFragment.class, PHomeFragment.class);
        FragmentReplaceManager.put(MyFragment.class, PMyFragment.class);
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
        if ((event.getCode() == 4101 || event.getCode() == 280) && !TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
            //登录页要从 Activity 启动（Application 启动需要 NEW_TASK）
            Activity top = ActivityManager.getInstance().currentActivity();
            AppUtils.tokenInvalid(top != null ? top : this);
        }
    }
}
