/*
 * Declares four host callbacks, wrapped by AppCallbackImpl and held statically by OpenApp.
 */
package com.ps.app.lib;

public interface AppCallback {
    /**退出登陆*/
    void appSignOut();
    /**注销账号*/
    void appCancelAccount();
    /**友盟自己需要注册和登陆tuya*/
    void registerUMengToTuya();
    /**Google登陆tuya*/
    void registerFirebaseToTuya();
}
