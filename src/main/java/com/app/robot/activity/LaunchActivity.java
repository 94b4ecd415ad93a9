/*
 * Hands start-up over to OpenApp. It builds an AppBean that carries only the app name, passes it
 * together with a callback to OpenApp.OpenAppActivity, and finishes at once. Anything the host
 * must do later reaches it through that callback.
 */
package com.app.robot.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ps.app.lib.AppBean;
import com.ps.app.lib.AppCallback;
import com.ps.app.lib.OpenApp;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.manager.ActivityManager;

/**
 * 启动页：把宿主的回调交给 OpenApp，由 WelcomeActivity.skip 按登录状态跳转，然后关闭自己
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBean appBean = new AppBean();
        appBean.setAppName(PsApp.getAppName());
        // Of the callback's four methods, only appSignOut acts: it closes every activity that
        // ActivityManager tracks. The other three do nothing here.
        OpenApp.OpenAppActivity(this, appBean, new AppCallback() {
            @Override
            public void appSignOut() {
                //不同意协议或在登录页返回：退出应用
                ActivityManager.getInstance().finishAllActivity();
            }

            @Override
            public void appCancelAccount() {
                //注销后的清理与跳转由 AppUtils 完成，宿主无其他数据
            }

            @Override
            public void registerUMengToTuya() {
                //推送由各推送服务自行向涂鸦注册（AppFirebaseMessagingService.onNewToken）
            }

            @Override
            public void registerFirebaseToTuya() {
                //同上
            }
        });
        // Finishing right after the hand-off keeps this screen off the back stack.
        finish();
    }
}
