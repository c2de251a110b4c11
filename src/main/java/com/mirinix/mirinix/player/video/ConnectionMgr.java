/*
 * Answers network questions through the system ConnectivityManager in two ways: a lazily created
 * singleton that caches the active NetworkInfo, and static helpers that query the manager again on
 * every call. isNetworkConnected, getNetworkExtraInfo and getNetworkSubtypeName read the cached
 * snapshot. That snapshot is taken when the singleton is built and refreshed only by
 * isNetworkAvailable, so call that first to get current data.
 */
package com.mirinix.mirinix.player.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionMgr {
    private static ConnectionMgr mInstance;
    private ConnectivityManager _conMgr;
    private NetworkInfo _networkInfo;


    /**
     * Only the first call's context is used to build the instance; later calls ignore their
     * context argument.
     */
    public static ConnectionMgr getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ConnectionMgr(context);
        }
        return mInstance;
    }

    private ConnectionMgr(Context context) {
        _conMgr = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        this._networkInfo = _conMgr.getActiveNetworkInfo();
    }

    /**
     * Returns the type of a connected network and prefers Wi-Fi. Once a connected Wi-Fi entry is
     * recorded, the next connected entry stops the loop; otherwise the last connected type wins,
     * and -1 means none. For example, connected MOBILE then WIFI gives WIFI, and WIFI then MOBILE
     * also gives WIFI.
     */
    public int getCurrentNetworkType() {
        int networkType = -1;
        NetworkInfo[] networkInfos = _conMgr.getAllNetworkInfo();
        if (networkInfos != null && networkInfos.length > 0) {
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.isConnected()) {
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        break;
                    }
                    networkType = networkInfo.getType();
                }
            }
        }
        return networkType;
    }

    public boolean isNetworkAvailable() {
        // This refreshes the cached snapshot that the other instance methods read, as a side
        // effect; no active network gives false.
        _networkInfo = _conMgr.getActiveNetworkInfo();
        if (_networkInfo != null) {
            return _networkInfo.isAvailable();
        }
        return false;
    }

    public boolean isNetworkConnected() {
        // Both isConnected and a state of CONNECTED must hold on the cached snapshot.
        if (_networkInfo != null && _networkInfo.isConnected()) {
            return (android.net.NetworkInfo.State.CONNECTED == _networkInfo
                    .getState());
        }
        return false;
    }

    public static final boolean isNetworkAvailable(Context context) {
        final ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is true if either Wi-Fi or mobile is available, and other transport types
        // are not checked.
        final NetworkInfo wifiNetInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo mobNetInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean bNetworkAvailable = false;
        if (wifiNetInfo != null && wifiNetInfo.isAvailable()) {
            bNetworkAvailable = true;
        }
        if (mobNetInfo != null && mobNetInfo.isAvailable()) {
            bNetworkAvailable = true;
        }
        return bNetworkAvailable;
    }

    /**
     * Uses the same Wi-Fi-or-mobile rule as isNetworkAvailable(Context) but tests isConnected, so
     * other transports such as Ethernet never count.
     */
    public static final boolean isNetworkConnected(Context context) {
        final ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo wifiNetInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo mobNetInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean bNetworkConnected = false;
        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            bNetworkConnected = true;
        }
        if (mobNetInfo != null && mobNetInfo.isConnected()) {
            bNetworkConnected = true;
        }
        return bNetworkConnected;
    }

    public String getNetworkExtraInfo() {
        if (_networkInfo != null) {
            return _networkInfo.getExtraInfo();
        }
        return null;
    }

    public String getNetworkSubtypeName() {
        if (_networkInfo != null) {
            return _networkInfo.getSubtypeName();
        }
        return null;
    }

    /**
     * 检查网络
     *
     * @return boolean
     */
    public static boolean isNetworkConcted(Context context) {
        // Tests only whether the active network is available, not whether it is connected; a null
        // context or no active network gives false. LeKuVideo.onError uses this to tell a network
        // failure from a playback error.
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

}
