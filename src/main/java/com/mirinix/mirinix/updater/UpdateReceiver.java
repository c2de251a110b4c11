/*
 * Each action is built at run time as the package name plus a suffix and compared with equals.
 * Broadcasts carrying only the bare suffix never match. The update action carries the download's
 * state in its extras and becomes one notification under a fixed id. A negative progress builds a
 * failure notice whose tap sends the re-download broadcast back here. A path builds a completion
 * notice whose tap opens the install intent. Anything else gives an ongoing progress bar.
 * Re-download and cancel clear that same id.
 */
package com.mirinix.mirinix.updater;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mirinix.mirinix.R;

/**
 * Receives the update download's broadcasts (actions are the package name followed by the
 * suffixes below, as UpdateService registers them): shows the progress notification when the
 * config asks for one, downloads again from the failure notification, and removes the
 * notification on cancel.
 */
public class UpdateReceiver extends BroadcastReceiver {
    static final String ACTION_UPDATE = "app.update";
    static final String ACTION_RE_DOWNLOAD = "app.re_download";
    static final String ACTION_CANCEL = "app.download_cancel";
    /** Percent 0..100, or -1 when the download failed. */
    static final String EXTRA_PROGRESS = "progress";
    static final String EXTRA_PATH = "path";
    static final String EXTRA_ERROR = "error";

    private static final String CHANNEL_ID = "app_update";
    /**
     * One id for every state, so each notify replaces the previous notification instead of adding
     * one.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String pkg = context.getPackageName();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if ((pkg + ACTION_UPDATE).equals(action)) {
            // When notifications are off, the broadcast is dropped here without further action.
            if (AppUpdateUtils.getInstance().getUpdateConfig().isShowNotification()) {
                showProgress(context, manager, intent);
            }
        } else if ((pkg + ACTION_RE_DOWNLOAD).equals(action)) {
            // The failure notice is removed before the new download is requested.
            manager.cancel(NOTIFICATION_ID);
            AppUpdateUtils.getInstance().reDownload();
        } else if ((pkg + ACTION_CANCEL).equals(action)) {
            // cancelTask is called only while a download runs; the notification is cleared either
            // way.
            if (AppUpdateUtils.isDownloading()) {
                AppUpdateUtils.getInstance().cancelTask();
            }
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private void showProgress(Context context, NotificationManager manager, Intent intent) {
        // Channels exist only from Android O. Creating a channel with an existing id again does
        // not add a second one, so this can run on every broadcast. Low importance means no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.update_notify_channel), NotificationManager.IMPORTANCE_LOW));
        }
        int icon = AppUpdateUtils.getInstance().getUpdateConfig().getNotificationIconRes();
        // A missing extra reads as 0, which leads to the progress branch at 0%.
        int progress = intent.getIntExtra(EXTRA_PROGRESS, 0);
        // setOnlyAlertOnce keeps the repeated progress updates under the same id from alerting
        // each time.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setOnlyAlertOnce(true);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 0. FLAG_IMMUTABLE exists from API 23 and is required when targeting API 31 or later.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Failure is tested before the path, so a negative progress wins even when a path is
        // present.
        if (progress < 0) {
            // setPackage makes the broadcast explicit, so only this app's receiver gets the retry
            // action.
            Intent retry = new Intent(context.getPackageName() + ACTION_RE_DOWNLOAD).setPackage(context.getPackageName());
            builder.setContentTitle(context.getString(R.string.update_notify_fail))
                    .setContentText(intent.getStringExtra(EXTRA_ERROR))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, retry, flags));
        } else if (intent.getStringExtra(EXTRA_PATH) != null) {
            Intent install = AppUpdateUtils.installIntent(context, intent.getStringExtra(EXTRA_PATH));
            builder.setContentTitle(context.getString(R.string.update_notify_complete))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, install, flags));
        } else {
            // Ongoing, so it cannot be swiped away. For example, progress 37 shows "37%" and a
            // determinate bar at 37 of 100.
            builder.setContentTitle(context.getString(R.string.update_notify_downloading))
                    .setContentText(progress + "%")
                    .setOngoing(true)
                    .setProgress(100, progress, false);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
