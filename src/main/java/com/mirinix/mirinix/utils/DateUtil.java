package com.mirinix.mirinix.utils;

/**
 * Time values for requests.
 */
public class DateUtil {

    /** The current Unix time in seconds, as decimal text (the request's "ts"). */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
