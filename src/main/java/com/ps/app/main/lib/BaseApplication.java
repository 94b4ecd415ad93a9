/*
 * The base of the app's Application class: it publishes the running instance through a static
 * field, and onCreate runs start-up in a fixed order. That order is resource lookup, module init,
 * agreement-gated init, SDK init for a signed-in user, then intercom when the configuration
 * enables it. Subclasses must supply the function and 900a configurations, and the other methods
 * have defaults they may override.
 */
package com.ps.app.main.lib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.libconfig.AgreeAgreementInitManager;
import com.ps.app.main.lib.libconfig.AutoInitManager;
import com.ps.app.main.lib.libconfig.FunctionConfigurationInterface;
import com.ps.app.main.lib.libconfig.LD900aConfig;
import com.ps.app.main.lib.utils.TuyaSdkInitUtil;
import com.ps.lib_intercom.IntercomUtil;

import skin.support.utils.ResourcesUtil;
import skin.support.utils.StringResourcesManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用基类：各模块通过 getInstance() 取得运行中的 Application，
 * 具体 App 提供功能配置、900a 配置与定制模块列表。
 */
public abstract class BaseApplication extends Application {

    /**
     * It is written once, in attachBaseContext, and never cleared, so getInstance returns null
     * only before that.
     */
    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate: the modules' ContentProviders are created before
        // onCreate and may already use getInstance().
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The in-app skins (LocalSkinManager's suffixes, e.g. the T21 fryer's) look resources up by name.
        StringResourcesManager.init(this);
        ResourcesUtil.init(this);
        //模块注册的初始化（不需要隐私同意）
        AutoInitManager.getInstance().startInit(this);
        //已同意隐私协议时，直接做需要同意后才能做的初始化
        if (SPStaticUtils.getBoolean("agree_agreement", false)) {
            agreeAgreementInit();
        }
        //已登录时初始化涂鸦SDK（登录时由 LoginPresenter 初始化）
        if (!TextUtils.isEmpty(SPStaticUtils.getString("token")) && !TextUtils.isEmpty(SPStaticUtils.getString("uid"))) {
            TuyaSdkInitUtil.init(this);
        }
        // getFunctionConfiguration is abstract, and a subclass must return a non-null
        // configuration before onCreate reaches here.
        if (getFunctionConfiguration().isOpenIntercom()) {
            IntercomUtil.init(this);
        }
    }

    /**
     * 同意隐私协议后的初始化
     */
    public void agreeAgreementInit() {
        AgreeAgreementInitManager.getInstance().startInit(this);
    }

    /**
     * 接口地址：本机的后台服务，地址由系统属性 backend.url 或 backend.port 给出；
     * 各区域（us、eu、hk_ 前缀等）共用这一个地址。
     */
    public String getUrlWithServer(String server) {
        // Example: with no backend.url and backend.port set to 9000, the result is the loopback
        // address on port 9000 with a trailing slash. A set backend.url is used as is, gaining one
        // slash if absent. The server argument does not affect the result.
        String url = System.getProperty("backend.url");
        if (TextUtils.isEmpty(url)) {
            url = "http://127.0.0.1:" + System.getProperty("backend.port", "8080");
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public abstract FunctionConfigurationInterface getFunctionConfiguration();

    public abstract LD900aConfig getLD900aConfig();

    public boolean isDebug() {
        return false;
    }

    public boolean isProductionEnvironment() {
        return true;
    }

    /**
     * It returns null by default, not an empty list, so callers must check for null.
     */
    public List<String> getModuleCustomizedList() {
        return null;
    }

    public void openIntercom(String user, String level) {
        IntercomUtil.open(user, level);
    }

    public void updateIntercomUserInfo(Map<String, ?> map) {
        // The map is copied into a new HashMap first, so later changes to the caller's map do not
        // reach the copy passed on.
        IntercomUtil.updateIntercomUserInfo(new HashMap<>(map));
    }
}
