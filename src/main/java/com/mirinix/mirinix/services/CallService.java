/*
 * Notification-listener service that receives call events from CallForegroundService and passes
 * them to a CallShowFragment created in onCreate. Below API 25, onStartCommand keeps the service
 * in the foreground with an empty notification. From API 18 to 24 it also starts CallInnerService,
 * which takes the same notification id and drops its own foreground state at once. Once an intent
 * is present, a missing or empty phone number is replaced by a placeholder, so only a call_state
 * equal to the default 10 blocks delivery. The service returns START_STICKY and starts itself
 * again when its task is removed.
 */
package com.mirinix.mirinix.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.mirinix.mirinix.fragments.CallShowFragment;

public class CallService extends NotificationListenerService {

    private CallShowFragment mCallShowFragment;

    public CallService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, and every call event from onStartCommand goes to this
        // same fragment.
        mCallShowFragment = new CallShowFragment(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent intent = new Intent(getApplicationContext(), CallService.class);
        // This intent carries no extras, so onStartCommand reads call_state as 10 and delivers
        // nothing.
        startService(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 如果Android系统版本小于4.3，则启动前台服务可以直接传递一个空的new Notification()
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(100, new Notification());
        } else if (Build.VERSION.SDK_INT < 25) {
            // API 18~24，同时启动 CallInnerService 以收起前台通知
            startService(new Intent(this, CallInnerService.class));
            startForeground(100, new Notification());
        }


        // A sticky service restarted by the system receives a null intent, and in that case the
        // fragment is not notified.
        if (intent == null) return START_STICKY;

        int call_state = intent.getIntExtra("call_state", 10);
        String phoneNumber = intent.getStringExtra("phone_number");
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            phoneNumber = "未知";
        }
        // After the placeholder substitution the number is never empty, so this test reduces to
        // call_state != 10.
        if (!TextUtils.isEmpty(phoneNumber) && call_state != 10) {
            mCallShowFragment.onCallStateHasChanged(call_state, phoneNumber);
        }

        return START_STICKY;
    }


    /**
     * 不显示通知栏的前台服务
     */
    public static class CallInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Uses the same API range as the start in CallService, so on other versions this
            // service does nothing but return the default.
            if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT < 25) {
                startForeground(100, new Notification());
                //stop前台
                stopForeground(true);
                stopSelf();
            }
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
