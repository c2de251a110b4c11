package com.mirinix.mirinix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

public class SystemUtil {
    public SystemUtil() {
    }

    @SuppressLint({"HardwareIds"})
    public static String getUniqueIdentificationCode(FragmentActivity context) {
        // The result is ANDROID_ID, serial, brand and model joined with no separators. On O and
        // later, Build.getSerial() needs the phone-state permission, and from Android 10 it is
        // refused to ordinary apps; the serial is then "unknown", as Build.SERIAL gives there.
        String m_szDevIDShort = Settings.System.getString(context.getContentResolver(), "android_id");
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? m_szDevIDShort + Build.getSerial() + Build.BRAND + Build.MODEL : m_szDevIDShort + Build.SERIAL + Build.BRAND + Build.MODEL;
        } catch (SecurityException e) {
            return m_szDevIDShort + Build.UNKNOWN + Build.BRAND + Build.MODEL;
        }
    }

    /**
     * Returns 0 if the package info cannot be read.
     */
    public static int getVersionCode(Context mContext) {
        int versionCode = 0;

        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
            ;
        }

        return versionCode;
    }

    /**
     * Returns "" if the lookup fails. A package without a versionName can still yield null.
     */
    public static String getVersionName(Context mContext) {
        String versionName = "";

        try {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            ;
        }

        return versionName;
    }
}
