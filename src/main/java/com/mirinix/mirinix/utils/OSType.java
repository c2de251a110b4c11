/*
 * Reads a ROM version through a shell property query and turns it into a major version number.
 * getOSVersion runs the command and returns the first output line, getVersionNo parses that line,
 * and isAndroidNDK compares the parsed number with 11.
 */
package com.mirinix.mirinix.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OSType {
    public static final String UNKNOWN = "UNKNOWN";

    public OSType() {
    }

    /**
     * Any exception, or an empty first line, yields the UNKNOWN marker, so callers never get null.
     */
    private static String getOSVersion(String commond) {
        BufferedReader in = null;

        try {
            Process process = Runtime.getRuntime().exec(commond);
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String result = in.readLine();
            if (TextUtils.isEmpty(result)) {
                return "UNKNOWN";
            } else {
                return result;
            }
        } catch (Exception e) {
            return "UNKNOWN";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
                ;
            }

        }
    }

    public static boolean isAndroidNDK() {
        return getVersionNo() >= 11;
    }

    public static int getVersionNo() {
        try {
            String result = getOSVersion("getprop ro.rom.version");
            // Only replies that contain the marker word are parsed; any other reply falls through
            // to 0.
            if (!TextUtils.isEmpty(result) && !"UNKNOWN".equals(result) && result.contains("Hydrogen")) {
                result = result.replace("Hydrogen", "");
                if (result.contains("OS")) {
                    result = result.replace("OS", "");
                }

                result = result.trim();
                int end = result.length();
                // E.g. a reply that leaves 11.0.2 after both words are removed and it is trimmed
                // gives 11 from the digits before the first dot; a non-numeric rest throws and
                // also gives 0.
                if (result.contains(".")) {
                    end = result.indexOf(".");
                }

                return Integer.parseInt(result.substring(0, end));
            }
        } catch (Exception ignored) {
            ;
        }

        return 0;
    }
}
