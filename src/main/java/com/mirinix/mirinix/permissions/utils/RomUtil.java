/*
 * Reads Android system properties by running a shell command and parsing the first line of its
 * output. getSystemProperty does the command work. getEmuiVersion turns its result into a number,
 * with 4.0 as the fallback. getOppoOSVersion tries two property names and keeps the answer in a
 * static field for later calls.
 */
package com.mirinix.mirinix.permissions.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RomUtil {

    private static final String TAG = "RomUtil";

    /**
     * Shared instance for calling getEmuiVersion, the only instance method here.
     */
    public static final RomUtil INSTANCE = new RomUtil();

    /**
     * Static cache for getOppoOSVersion; it stays null until a lookup returns a non-null value.
     */
    private static String mOSVersion = null;

    /**
     * 获取emui版本号
     */
    public double getEmuiVersion() {
        try {
            String emuiVersion = getSystemProperty("getprop ro.build.version.emui");
            // Keeps the text after the first underscore, so "X_4.1" parses to 4.1. With no
            // underscore, indexOf gives -1 and the whole string is parsed. Of "X_10.0.0" only the
            // major and minor numbers are kept: 10.0.
            String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
            String[] parts = version.split("\\.");
            return Double.parseDouble(parts.length > 2 ? parts[0] + "." + parts[1] : version);
        } catch (Exception e) {
            // Any failure yields 4.0, such as a null read or text that is not a number.
            return 4.0;
        }
    }


    public static final String getSystemProperty(String propName) {

        BufferedReader input = null;
        try {
            // propName is the whole command line, for example "getprop ro.build.version.emui", not
            // just the property name.
            Process p = Runtime.getRuntime().exec(propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            p.destroy();

            return line;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return "";
        } finally {

            if (input != null) {

                try {
                    input.close();
                } catch (Exception e) {

                }
            }
        }
    }


    // 获取OPPO系统版本号，结果会被缓存
    public static String getOppoOSVersion() {

        if (mOSVersion != null) {
            return mOSVersion;
        }

        mOSVersion = getSystemProperty("getprop ro.build.version.opporom");
        // If the first name gives null or an empty string, the second name is queried. An empty
        // result is still cached, because only null forces a new lookup on the next call.
        if (TextUtils.isEmpty(mOSVersion) || mOSVersion == null || mOSVersion.length() < 1) {
            mOSVersion = getSystemProperty("getprop ro.build.version.oplusrom");
        }

        return mOSVersion;
    }

}
