/*
 * Every test lower-cases Build fields with Locale.ROOT and looks for a substring, so any letter
 * case matches. Each call reads Build again; nothing is cached.
 */
package com.mirinix.mirinix.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Brand and model tests that pick the ring manager for this phone.
 */
public class ModelUtil {
    private static String brand() {
        // BRAND and MANUFACTURER are joined so a name in either matches. For example, "Abc" and
        // "XYZ" give "abc xyz".
        return (Build.BRAND + " " + Build.MANUFACTURER).toLowerCase(Locale.ROOT);
    }

    private static String model() {
        // String.valueOf turns a null MODEL into "null" instead of throwing.
        return String.valueOf(Build.MODEL).toLowerCase(Locale.ROOT);
    }

    public static boolean isHuaWei() {
        return brand().contains("huawei") || brand().contains("honor");
    }

    public static boolean isHuaWeiP6() {
        return isHuaWei() && model().contains("p6");
    }

    public static boolean isHuaWeiC8813() {
        return isHuaWei() && model().contains("c8813");
    }

    /** Huawei phones that keep their sound paths in their own settings keys. */
    public static boolean isHuaWeiSpecial() {
        // Returns the plain brand test, so every phone that isHuaWei accepts counts here too.
        return isHuaWei();
    }

    public static boolean isOppo() {
        return brand().contains("oppo") || brand().contains("realme");
    }

    public static boolean isVIVO() {
        return brand().contains("vivo");
    }

    public static boolean isCoolPad() {
        return brand().contains("coolpad") || model().contains("coolpad");
    }

    public static boolean isXIAOMI() {
        return brand().contains("xiaomi") || brand().contains("redmi");
    }

    public static boolean isSamSung() {
        return brand().contains("samsung");
    }

    public static boolean isOPhone() {
        // Looks at the model only, not the brand.
        return model().contains("ophone");
    }

    public static boolean isMeiZu() {
        return brand().contains("meizu");
    }
}
