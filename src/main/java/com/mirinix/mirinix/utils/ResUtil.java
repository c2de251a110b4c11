/*
 * Resolves app resources through one Context held in a static field. init must run before any
 * getter that goes through getContext, because a null stored context makes the dereference throw a
 * NullPointerException. getString(String, Object...) and getDrawable(Context, String) do not use
 * the stored context.
 */
package com.mirinix.mirinix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class ResUtil {
    private static Context mContext;

    public ResUtil() {
    }

    public static void init(Context context) {
        mContext = context;
    }

    private static Context getContext() {
        return mContext;
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResource().getString(resId, formatArgs);
    }

    /**
     * Formats with the default locale and does no resource lookup, e.g. "%d items" with 3 gives "3
     * items".
     */
    public static String getString(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static String[] getStringArr(int resId) {
        return getResource().getStringArray(resId);
    }

    public static int[] getIntArr(int resId) {
        return getResource().getIntArray(resId);
    }

    public static float getDimension(int resId) {
        return getResource().getDimension(resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        return getResource().getDimensionPixelOffset(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResource().getDrawable(resId);
    }

    /**
     * Looks up a drawable id by name in the caller's package and returns 0 when no drawable has
     * that name.
     */
    public static int getDrawable(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    public static Configuration getConfiguration() {
        return getResource().getConfiguration();
    }
}
