/*
 * In-call service whose only behavior is logging when the telecom framework adds a call; the Call
 * is not stored.
 */
package com.mirinix.mirinix.services;

import android.telecom.Call;
import android.telecom.InCallService;
import android.util.Log;

public class PhoneDefaultAppCallService extends InCallService {
    private static final String TAG = "PhoneDefaultAppCallService";

    @Override
    public void onCallAdded(Call call) {
        Log.i(TAG, "onCallAdded is running!!!!");

    }
}
