/*
 * Foreground relay for call events that forwards the call_state and phone_number extras to
 * CallService. Below API 26 it returns at once and forwards nothing. From API 26 it creates a
 * minimum-importance channel named after the app and enters the foreground with an empty
 * notification before forwarding. Forwarding happens only when the number is non-empty and
 * call_state is not the default 10. After forwarding, the service leaves the foreground and stops
 * itself unless call_state is 1.
 */
package com.mirinix.mirinix.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.mirinix.mirinix.R;

public class CallForegroundService extends Service {
    private static final String TAG = "CallForegroundService";

    public CallForegroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand is running!!!!");

        // 如果Android系统版本不低于26，需要开启前台服务
        if (Build.VERSION.SDK_INT < 26) return super.onStartCommand(intent, flags, startId);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The channel id is the package name, and the builder uses the same id. If the
            // NotificationManager is null, the service skips the foreground step but still
            // forwards.
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName(),
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), getPackageName()).build();
            startForeground(1, notification);
        }

        // 服务被系统重启时 intent 可能为空
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        // 10 is the value used when the extra is absent, so an intent without call_state is
        // ignored.
        int call_state = intent.getIntExtra("call_state", 10);
        String phoneNumber = intent.getStringExtra("phone_number");
        if (!TextUtils.isEmpty(phoneNumber) && call_state != 10) {
            // 打开一个 Service
            Intent serviceIntent = new Intent(getApplicationContext(), CallService.class);
            serviceIntent.putExtra("call_state", call_state);
            serviceIntent.putExtra("phone_number", phoneNumber);
            startService(serviceIntent);

            // 结束前台服务
            if (call_state != 1) {
                stopForeground(true);
                stopSelf();
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

}
