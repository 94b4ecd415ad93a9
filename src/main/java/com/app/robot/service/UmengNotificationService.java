/*
 * Receives Umeng push messages and only logs their "body" extra.
 */
package com.app.robot.service;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        LogUtils.i("umeng onMessage " + intent.getStringExtra("body"));
    }
}
