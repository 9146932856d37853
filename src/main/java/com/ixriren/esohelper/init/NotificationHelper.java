/*
 * Sets up the notification channel and builds notifications that it returns without posting. One
 * builder takes an InboxStyle from the caller; the other shows a single text that also expands
 * through BigTextStyle. On Android O and later, createNotificationChannel must run before any
 * built notification is posted. The builders name the channel only by its id string, which appears
 * as a literal in all three methods and must stay identical.
 */
package com.ixriren.esohelper.init;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixriren.esohelper.R;

/**
 * Builds all notifications on the single channel "com.ixriren.esohelper.ANDROID".
 */
public class NotificationHelper {

    public static void createNotificationChannel(Context context, NotificationManager manager) {
        // Below API 26 channels do not exist, so nothing is created and the id given to the
        // builders is ignored. On 26 and later, creating the channel again keeps an existing
        // channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.ixriren.esohelper.ANDROID";
            String channelName = context.getString(R.string.app_name);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);

            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public static Notification buildNotification(Context context, String contentTitle, NotificationCompat.InboxStyle inboxStyle, int smallIconId, Class<?> apiActivityName) {
        Intent repeating_intent = new Intent(context, apiActivityName).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications for the same activity
        // class share one PendingIntent. CLEAR_TOP brings an existing instance of that activity
        // forward by finishing the activities above it.
        PendingIntent pendingShowAlarm = PendingIntent.getActivity(context, 0, repeating_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.ixriren.esohelper.ANDROID");
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setStyle(inboxStyle);
        notificationBuilder.setSmallIcon(smallIconId);
        notificationBuilder.setAutoCancel(true);
        // PRIORITY_MAX matters only below API 26; on newer devices the channel's
        // IMPORTANCE_DEFAULT decides how the notification is presented.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setContentIntent(pendingShowAlarm);

        return notificationBuilder.build();
    }

    public static Notification buildTextNotification(Context context, String contentTitle, String contentText, int smallIconId, Class<?> apiActivityName) {
        Intent repeating_intent = new Intent(context, apiActivityName).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingShowAlarm = PendingIntent.getActivity(context, 0, repeating_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.ixriren.esohelper.ANDROID");
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(contentText);
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.bigText(contentText);
        notificationBuilder.setStyle(textStyle);
        notificationBuilder.setSmallIcon(smallIconId);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setContentIntent(pendingShowAlarm);

        return notificationBuilder.build();
    }
}
