/*
 * Handles Firebase Cloud Messaging callbacks. A data message from one fixed sender that carries a
 * "link" entry becomes a local notification, with its title and text taken from the link's query
 * parameters. When FCM issues a new registration token, it is registered with the Tuya push
 * service under the "fcm" type, and the result is only logged.
 */
package com.app.robot.service;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.app.robot.utils.NotificationUtils;
import com.blankj.utilcode.util.LogUtils;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = FirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        LogUtils.i("Fetching FCM From: " + from);

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0 && from.equalsIgnoreCase("FCM_SENDER_ID_PLACEHOLDER")) {
            Map<String, String> data = remoteMessage.getData();

            LogUtils.i("Fetching FCM From: " + data.toString());
            LogUtils.i(JSON.toJSONString(data));

            if (data.containsKey("link")) {
                Uri link = Uri.parse(data.get("link"));

                // "ct" carries the notification title, "cc" its content
                String ct = link.getQueryParameter("ct");
                // Uri.getQueryParameter returns null when a parameter is absent, so the
                // notification can then have no title or no text.
                String cc = link.getQueryParameter("cc");

                NotificationUtils.sendNormalNotification(getApplicationContext(), ct, cc);
            }
        }
    }

    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setTag("logout-job")
                .build();
        dispatcher.mustSchedule(myJob);
    }

    @Override
    public void onNewToken(String token) {
        LogUtils.i("Fetching  Refreshed  fcm token");
        try {
            // Register the new token with the Tuya push service
            TuyaHomeSdk.getPushInstance().registerDevice(token, "fcm", new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    LogUtils.i("Fetching FCM registration token  tuya onError " + "error:" + code + "  error :" + error);
                }

                @Override
                public void onSuccess() {
                    LogUtils.i("Fetching FCM registration token  tuya onSuccess");
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

}
