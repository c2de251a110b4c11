/*
 * Looks up a color attribute in the theme that the app's manifest declares, not in any theme set
 * at runtime. It does this by creating a package context, setting the manifest theme on it, and
 * reading the attribute from that theme.
 */
package com.mirinix.mirinix.player.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourceUtil {
    /**
     * 获取当前主题下attrId对应的颜色值
     * @param context  context
     * @param attrId   风格属性id
     * @param defColor 默认颜色值
     * @return 颜色值，获取失败时为0
     */
    public static int getThemeColor(Context context, int attrId, int defColor) {
        int[] attr = {attrId};
        int color = 0;
        String pkgName = context.getPackageName();
        try {
            // 获取当前主题
            Context packageContext = context.createPackageContext(pkgName, 0);
            PackageManager pm = context.getPackageManager();
            ApplicationInfo packInfo = pm.getApplicationInfo(pkgName, 0);
            // packInfo.theme is the application-level theme id, and it is set on the separate
            // package context rather than on the caller's context.
            int themeId = packInfo.theme;
            packageContext.setTheme(themeId);

            // 根据主题获取这个属性对应的颜色值
            Resources.Theme theme = packageContext.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(attr);
            color = ta.getColor(0, defColor);
            ta.recycle();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }
}
