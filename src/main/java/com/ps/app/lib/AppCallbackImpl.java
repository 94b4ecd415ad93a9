/*
 * Wraps a host AppCallback and forwards each call to it unchanged. Account cancellation also
 * resets the "last_opening_time" preference to 0L after the host has handled it. OpenApp creates
 * this wrapper and keeps it in a static field.
 */
package com.ps.app.lib;

import com.blankj.utilcode.util.SPStaticUtils;

public class AppCallbackImpl implements AppCallback {
    public AppCallback mCallback;

    public AppCallbackImpl(AppCallback callback) {
        mCallback = callback;
    }

    /**退出登陆*/
    @Override
    public void appSignOut() {
        mCallback.appSignOut();
    }
    /**注销账号*/
    @Override
    public void appCancelAccount() {
        mCallback.appCancelAccount();
        SPStaticUtils.put("last_opening_time", 0L);
    }
    /**友盟自己需要注册和登陆tuya*/
    @Override
    public void registerUMengToTuya() {
        mCallback.registerUMengToTuya();
    }

    /**Google登陆tuya*/
    @Override
    public void registerFirebaseToTuya() {
        mCallback.registerFirebaseToTuya();
    }
}
