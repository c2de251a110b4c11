/*
 * Handles phone-state broadcasts that carry an incoming number. It reads the current call state
 * from TelephonyManager and sends it with the number as extras to a call service. On Android O and
 * later it starts CallForegroundService with startForegroundService, and on older versions it
 * starts CallService with startService.
 */
package com.mirinix.mirinix.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mirinix.mirinix.services.CallForegroundService;
import com.mirinix.mirinix.services.CallService;

public class PhoneStateReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneStateReceiver";
    private static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";

    /**
     * Extra keys put on the service intent; public so the receiving services can read them under
     * the same names.
     */
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    public static final String EXTRA_CALL_STATE = "call_state";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive is running!!!!");
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (TextUtils.equals(ACTION_PHONE_STATE, intent.getAction()) && telephonyManager != null) {
            String phone = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // A broadcast without a number is dropped here and starts no service.
            if (TextUtils.isEmpty(phone)) {
                return;
            }

            // The call state is queried at receipt time, not taken from the broadcast, and is one
            // of the TelephonyManager CALL_STATE_ values.
            int callStatus = telephonyManager.getCallState();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent serviceIntent = new Intent(context, CallForegroundService.class);
                serviceIntent.putExtra(EXTRA_CALL_STATE, callStatus);
                serviceIntent.putExtra(EXTRA_PHONE_NUMBER, phone);
                // A service started this way must call startForeground within a few seconds, or
                // the system stops it.
                context.startForegroundService(serviceIntent);
            } else {
                Intent serviceIntent = new Intent(context, CallService.class);
                serviceIntent.putExtra(EXTRA_CALL_STATE, callStatus);
                serviceIntent.putExtra(EXTRA_PHONE_NUMBER, phone);
                context.startService(serviceIntent);
            }
        }
    }


}
