/*
 * Singleton that ends or answers the current call, picking a mechanism by API level. To end a
 * call, API 28 and later use TelecomManager.endCall when ANSWER_PHONE_CALLS is granted; earlier
 * versions use an ITelephony binder fetched once by reflection from ServiceManager. To answer, API
 * 26 and later use TelecomManager.acceptRingingCall, and API 23 to 25 send a headset-hook press to
 * the telecom server's active media session. API 19 to 22 dispatch that key through AudioManager,
 * API 16 to 18 run a shell input command, and older versions call ITelephony. A missing permission
 * or an exception in the TelecomManager paths returns silently.
 */
package com.mirinix.mirinix.services;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.List;

public class CallUtil {

    private ITelephony mTelephony;
    private Context mContext;

    private static CallUtil mInstance = null;

    /**
     * Only the Context from the first call is kept, and later calls ignore their argument.
     */
    public static CallUtil getInstance(Context context) {
        synchronized (CallUtil.class) {
            synchronized (CallUtil.class) {
                if (mInstance == null) {
                    mInstance = new CallUtil(context);
                }
            }
            return mInstance;
        }
    }

    private CallUtil(Context context) {
        mContext = context;
        // Runs once per singleton, so mTelephony is fixed for the singleton's lifetime and stays
        // null if the reflection fails.
        initITelephony();
    }


    private void initITelephony() {

        Class<?> serviceManagerClass = null;

        try {

            serviceManagerClass = Class

                    .forName("android.os.ServiceManager");

            Method getService = serviceManagerClass

                    .getMethod("getService", String.class);

            // getService is static, so null is the invoke receiver, and the binder is looked up
            // under Context.TELEPHONY_SERVICE.
            IBinder tmpBinder = (IBinder) getService.invoke(null,

                    new Object[]{Context.TELEPHONY_SERVICE});

            mTelephony = ITelephony.Stub.asInterface(tmpBinder);

        } catch (Exception e) {

            // 反射失败时 mTelephony 保持为空

        }

    }

    public void refuseCall() {
        if (Build.VERSION.SDK_INT >= 28) {


            try {
                TelecomManager telephonyManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
                if (telephonyManager == null)
                    return;
                // Without the permission the method returns with nothing ended and no error
                // reported.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {

                    telephonyManager.endCall();

                }
            } catch (Exception e) {
            }

            return;


        }
        // Reached only below API 28.
        mTelephony.endCall();
    }

    public void answerCall() {
        if (Build.VERSION.SDK_INT >= 26) {


            try {
                TelecomManager telephonyManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
                if (telephonyManager == null)
                    return;
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {

                    telephonyManager.acceptRingingCall();

                }
            } catch (Exception e) {
            }

            return;


        }

        if (Build.VERSION.SDK_INT >= 25 || Build.VERSION.SDK_INT >= 23) {

            MediaSessionManager msm = (MediaSessionManager) mContext.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (msm == null) {
                return;
            }
            // The component passed must be an enabled notification listener, otherwise
            // getActiveSessions throws SecurityException.
            List<MediaController> controllerList = msm.getActiveSessions(new ComponentName(mContext.getApplicationContext(), CallNotiReceiverService.class));
            if (controllerList == null) {
                return;
            }
            for (MediaController item : controllerList) {
                // 向电话服务的媒体会话发送耳机按键以接听
                if ("com.android.server.telecom".equals(item.getPackageName())) {
                    // A down then an up event make one complete press, and the break keeps it to
                    // the first matching controller.
                    item.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                    item.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                    break;
                }
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            SystemClock.uptimeMillis();
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
            audioManager.dispatchMediaKeyEvent(keyEventDown);
            audioManager.dispatchMediaKeyEvent(keyEventUp);
        } else if (Build.VERSION.SDK_INT >= 16) {
            try {
                // The key code is passed as text to the shell command; a failure to start the
                // process is ignored, and the exit status is not checked.
                Runtime.getRuntime().exec("input keyevent " +
                        Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
            } catch (Exception e) {
            }
        } else {
            mTelephony.answerRingingCall();
        }

    }

    /**
     * 通知监听服务，用于获取活动的媒体会话
     */
    public static class CallNotiReceiverService extends NotificationListenerService {
    }

}
