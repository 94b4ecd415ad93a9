/*
 * Builds and posts a simple notification that opens LaunchActivity in a new, cleared task, using
 * the default notification sound. On Android O and later it first registers the channel the
 * builder names.
 */
package com.app.robot.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.robot.R;
import com.app.robot.activity.LaunchActivity;

public class NotificationUtils {

    // 简单通知，包括标题、内容、图标、声音等特性设置
    public static void sendNormalNotification(Context context, String title, String content) {
        // 构建 Intent
        Intent intent = new Intent(context, LaunchActivity.class);
        // Clearing the task makes a tap start LaunchActivity fresh instead of returning to an
        // existing back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,"fcm_default_channel")
                        .setSmallIcon(R.mipmap.robot_app_icon)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))
                        .setSound(defaultSoundUri);

        NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels only exist from Android O onward, so older versions skip
        // registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "fcm_default_channel";
            String channelTitle = "Channel human readable title";

            NotificationChannel channel =
                    new NotificationChannel(channelId, channelTitle,
                            NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
