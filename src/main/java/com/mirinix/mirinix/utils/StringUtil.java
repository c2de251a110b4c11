package com.mirinix.mirinix.utils;

public class StringUtil {
    /**
     * True for null, "" and text made only of white space.
     */
    public static boolean isEmptyOrWhiteBlack(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * The last length characters of text, or the whole text when it is shorter.
     */
    public static String subEndString(String text, int length) {
        return text.length() <= length ? text : text.substring(text.length() - length);
    }

    /**
     * A listen count for display: "12345" reads "1.2万".
     */
    public static String getListen(String count) {
        try {
            long value = Long.parseLong(count.trim());
            return value < 10000 ? String.valueOf(value) : String.format("%.1f万", value / 10000.0);
        } catch (RuntimeException e) {
            return isEmptyOrWhiteBlack(count) ? "0" : count;
        }
    }
}
