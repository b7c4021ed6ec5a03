/*
 * Posts and removes a single charging notification under id 0. Because both methods use that id,
 * each new show replaces the previous notification and cancel removes whichever one is current. A
 * non-empty orderId gives an ongoing "you are charging" entry the user cannot swipe away.
 * Otherwise it becomes a completion alert that uses the default sound, vibration and light, has
 * max priority and disappears when tapped.
 */
package com.dratavex.chargingpile.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.StringUtils;

public class NotificationHelper {

    /**
     * 显示充电状态栏通知
     *
     * @param context
     */
    public static void showChargingNotification(final Context context, String orderId, Intent notificationIntent, int requestCode) {
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so a tap
        // always delivers the latest notificationIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_notification_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(context.getString(R.string.you_are_charging));
        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        // Public visibility lets the full content appear on the lock screen.
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        if (!StringUtils.isEmpty(orderId)) {
            // 正在充电中
            builder.setOngoing(true);
        } else {
            // 充电已经结束
            builder.setOngoing(false);
            // Overrides the charging title set above, so the completion entry shows the app name
            // instead.
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText(context.getString(R.string.charging_complete));
            builder.setTicker(context.getString(R.string.charging_complete));
            builder.setDefaults(Notification.DEFAULT_ALL);// 此处的Notification.DEFAULT_ALL指的是将当前系统环境下的默认铃声（媒体音量的）、默认震动、默认闪灯都设置为notification的属性。
            builder.setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
            }
        }

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses id 0, the same id that cancelChargingNotification removes.
        notificationManager.notify(0, notification);
    }

    public static void cancelChargingNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
    }
}
