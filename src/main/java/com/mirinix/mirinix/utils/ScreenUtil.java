package com.mirinix.mirinix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversions from the context's display metrics.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Screen width in dp. */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.widthPixels / dm.density;
    }

    /** Screen width in px. */
    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Screen width in px (same as getScreenWidthInPx). */
    public static int getWinth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in px (same as getScreenHeight). */
    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float px2dip(Context context, int px) {
        return px / metrics(context).density;
    }

    /** dp to px, rounded. Note the argument order: the value comes first. */
    public static int dip2px(float dp, Context context) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
