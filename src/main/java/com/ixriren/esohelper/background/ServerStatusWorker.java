/*
 * Watches the game's realm status and posts one notification whenever a realm goes up or down.
 * Each run fetches the status JSON and looks for fixed text markers rather than parsing it. It
 * compares each realm's marker with the up/down flag stored in AppPreferences under that realm's
 * key. On a change it adds a coloured line to a shared InboxStyle and saves the new flag. The
 * notification is posted only if at least one line was added.
 */
package com.ixriren.esohelper.background;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.init.HttpFetcher;
import com.ixriren.esohelper.init.NotificationHelper;
import com.ixriren.esohelper.ui.main.serverStatus.ServerStatusActivity;

public class ServerStatusWorker extends Worker {

    public ServerStatusWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns the whole string with bold and a colour applied to the characters from start up to,
     * but not including, end. The offsets are fixed character positions in the translated string,
     * so each translation must keep the highlighted word at the same place. If end is past the
     * string's length, setSpan throws IndexOutOfBoundsException. Because the spans are exclusive
     * at both ends, text inserted at either edge later does not pick up the style.
     */
    private Spannable makeSpan(Context context, String name, int start, int end, int color) {
        Spannable content = new SpannableString(name);
        content.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.d("ServiceStatusWorker", "doWork start");

        Context context = getApplicationContext();
        // One builder collects the lines for every realm, so several changes found in the same run
        // end up as lines of a single notification.
        NotificationCompat.InboxStyle notificationBuilder = new NotificationCompat.InboxStyle();
        // The response is only searched with contains() below, so each marker must match exactly,
        // including its quotes and the lack of a space after the colon.
        String jsonStatus = HttpFetcher.fetch("https://live-services.elderscrollsonline.com/status/realms");
        // This turns true as soon as any realm block adds a line, and it decides at the end
        // whether anything is posted.
        boolean sendNotification = false;
        boolean previousStatus = AppPreferences.getServerStatus(context, "pc_eu");
        // A realm counts as up only when its exact "UP" marker is present.
        boolean currentStatus = jsonStatus.contains("\"The Elder Scrolls Online (EU)\":\"UP\"");

        // A line is added only on a change. For example, if the EU realm was stored as false and
        // the response has its UP marker, an online line is added and true is stored. If it was
        // already stored as true, nothing happens.
        if (currentStatus && !previousStatus) {
            notificationBuilder.addLine(makeSpan(context, context.getString(R.string.pc_eu_online), 6, 12, R.color.green));
            AppPreferences.setServerStatus(context, "pc_eu", true);
            sendNotification = true;
        } else if (jsonStatus.contains("\"The Elder Scrolls Online (EU)\":\"DOWN\"")) {
            if (previousStatus) {
                notificationBuilder.addLine(makeSpan(context, context.getString(R.string.pc_eu_offline), 6, 13, R.color.red));
                AppPreferences.setServerStatus(context, "pc_eu", false);
                sendNotification = true;
            }
        }

        // Each realm block reloads previousStatus from its own key before testing, so one realm's
        // result never carries over into the next block.
        previousStatus = AppPreferences.getServerStatus(context, "pc_na");
        if (jsonStatus.contains("\"The Elder Scrolls Online (NA)\":\"UP\"") && !previousStatus) {
            notificationBuilder.addLine(makeSpan(context, context.getString(R.string.pc_na_online), 6, 12, R.color.green));
            AppPreferences.setServerStatus(context, "pc_na", true);
            sendNotification = true;
        } else if (jsonStatus.contains("\"The Elder Scrolls Online (NA)\":\"DOWN\"")) {
            if (previousStatus) {
                notificationBuilder.addLine(makeSpan(context, context.getString(R.string.pc_na_offline), 6, 13, R.color.red));
                AppPreferences.setServerStatus(context, "pc_na", false);
                sendNotification = true;
            }
        }

        previousStatus = AppPreferences.getServerStatus(context, "pc_pts");
        if (jsonStatus.contains("\"The Elder Scrolls Online (PTS)\":\"UP\"") && !previousStatus) {
            // PTS and console lines highlight from offset 7 rather than 6, which matches where the
            // status word sits in those strings.
            notificationBuilder.addLine(makeSpan(context, context.getString(R.string.pc_pts_online), 7, 13, R.color.green));
            AppPreferences.setServerStatus(context, "pc_pts", true);
            sendNotification = true;
        } else if (jsonStatus.contains("\"The Elder Scrolls Online (PTS)\":\"DOWN\"")) {
            if (previousStatus) {
                notificationBuilder.addLine(makeSpan(context, context.getString(R.string.pc_pts_offline), 7, 14, R.color.red));
                AppPreferences.setServerStatus(context, "pc_pts", false);
                sendNotification = true;
            }
        }

        previousStatus = AppPreferences.getServerStatus(context, "ps4_eu");
        if (jsonStatus.contains("\"The Elder Scrolls Online (PS4 - EU)\":\"UP\"") && !previousStatus) {
            notificationBuilder.addLine(makeSpan(context, context.getString(R.string.ps4_eu_online), 7, 13, R.color.green));
            AppPreferences.setServerStatus(context, "ps4_eu", true);
            sendNotification = true;
        } else if (jsonStatus.contains("\"The Elder Scrolls Online (PS4 - EU)\":\"DOWN\"")) {
            if (previousStatus) {
                notificationBuilder.addLine(makeSpan(context, context.getString(R.string.ps4_eu_offline), 7, 14, R.color.red));
                AppPreferences.setServerStatus(context, "ps4_eu", false);
                sendNotification = true;
            }
        }

        // The response's "US" console realms are stored under the "_na" keys.
        previousStatus = AppPreferences.getServerStatus(context, "ps4_na");
        if (jsonStatus.contains("\"The Elder Scrolls Online (PS4 - US)\":\"UP\"") && !previousStatus) {
            notificationBuilder.addLine(makeSpan(context, context.getString(R.string.ps4_na_online), 7, 13, R.color.green));
            AppPreferences.setServerStatus(context, "ps4_na", true);
            sendNotification = true;
        } else if (jsonStatus.contains("\"The Elder Scrolls Online (PS4 - US)\":\"DOWN\"")) {
            if (previousStatus) {
                notificationBuilder.addLine(makeSpan(context, context.getString(R.string.ps4_na_offline), 7, 14, R.color.red));
                AppPreferences.setServerStatus(context, "ps4_na", false);
                sendNotification = true;
            }
        }

        previousStatus = AppPreferences.getServerStatus(context, "xbox_eu");
        if (jsonStatus.contains("\"The Elder Scrolls Online (XBox - EU)\":\"UP\"") && !previousStatus) {
            notificationBuilder.addLine(makeSpan(context, context.getString(R.string.xbox_eu_online), 7, 14, R.color.green));
            AppPreferences.setServerStatus(context, "xbox_eu", true);
            sendNotification = true;
        } else if (jsonStatus.contains("\"The Elder Scrolls Online (XBox - EU)\":\"DOWN\"")) {
            if (previousStatus) {
                notificationBuilder.addLine(makeSpan(context, context.getString(R.string.xbox_eu_offline), 7, 15, R.color.red));
                AppPreferences.setServerStatus(context, "xbox_eu", false);
                sendNotification = true;
            }
        }

        previousStatus = AppPreferences.getServerStatus(context, "xbox_na");
        if (jsonStatus.contains("\"The Elder Scrolls Online (XBox - US)\":\"UP\"") && !previousStatus) {
            notificationBuilder.addLine(makeSpan(context, context.getString(R.string.xbox_na_online), 7, 14, R.color.green));
            AppPreferences.setServerStatus(context, "xbox_na", true);
            sendNotification = true;
        } else if (jsonStatus.contains("\"The Elder Scrolls Online (XBox - US)\":\"DOWN\"")) {
            if (previousStatus) {
                notificationBuilder.addLine(makeSpan(context, context.getString(R.string.xbox_na_offline), 7, 15, R.color.red));
                AppPreferences.setServerStatus(context, "xbox_na", false);
                sendNotification = true;
            }
        }

        if (sendNotification) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created before posting, because on newer Android versions a
            // notification sent to a channel that does not exist is not shown.
            NotificationHelper.createNotificationChannel(context, manager);
            if (manager != null) {
                // A fixed id means a newer status notification replaces the earlier one instead of
                // stacking next to it.
                int notificationId = 2000000;
                manager.notify(notificationId, NotificationHelper.buildNotification(context, context.getString(R.string.server_status),
                        notificationBuilder, R.drawable.server_status,
                        ServerStatusActivity.class));
            }
        }

        Log.d("ServiceStatusWorker", "doWork end");

        // Success is returned even when the fetch gave nothing useful, so WorkManager treats the
        // run as finished and does not retry it.
        return ListenableWorker.Result.success();
    }
}
