/*
 * Stores the video wallpaper file path as a shared preference and reads it back, giving an empty
 * string when none has been saved.
 */
package com.mirinix.mirinix.db;

import com.mirinix.mirinix.utils.SharedPreferencesUtil;

public class CommonCache
{
    public static String getVideoWallpaperPath()
    {
        return (String)SharedPreferencesUtil.getData("video_wallpaper_path", "");
    }

    public static void putVideoWallpaperPath(String wallpaperPath)
    {
        SharedPreferencesUtil.putData("video_wallpaper_path", wallpaperPath);
    }
}
