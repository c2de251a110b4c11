package com.mirinix.mirinix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirinix.mirinix.MyApplication;

import java.util.Locale;

/**
 * The current network's kind.
 */
public class NetWorkUtil {

    /**
     * null when no network is connected, "wifi" on Wi-Fi, "mobile" on a cellular network, else the
     * network type's name in lower case (e.g. "ethernet").
     */
    @SuppressWarnings("deprecation")
    public static String getCurrentNetType(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                String name = info.getTypeName();
                return name == null ? "other" : name.toLowerCase(Locale.ROOT);
        }
    }

    /** Whether the application's context sees a connected network. */
    public static boolean isConnected() {
        return getCurrentNetType(MyApplication.getContext()) != null;
    }
}
