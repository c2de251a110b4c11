package com.mirinix.mirinix.utils;

public class StringUtil {
    /**
     * True for null, "" and text made only of white space.
     */
    public static boolean isEmptyOrWhiteBlack(String text) {
        return text == null || text.trim().isEmpty();
    }
}
