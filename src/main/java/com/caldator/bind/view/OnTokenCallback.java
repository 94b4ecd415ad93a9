/*
 * next is separate from onTokenSuccess, so a page can react when fetching starts as well as when
 * it ends.
 */
package com.caldator.bind.view;

/**
 * 选择WiFi页面交给配网页面的回调：开始取 token、取到 token（连同 WiFi 名称、密码和频段）、取 token 失败
 */
public interface OnTokenCallback {

    void next();

    void onTokenSuccess(String tokenMode, String ssid, String pswd, int routeType);

    void onTokenFailure(String code, String msg);
}
