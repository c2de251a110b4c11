/*
 * Records which shows' ads were viewed as two lists of show ids in shared preferences, one list
 * for video and one for audio. Each put reads the stored list, appends the id and writes the list
 * back. Each check reads the list and scans it in order.
 */
package com.mirinix.mirinix.utils;

import java.util.ArrayList;
import java.util.List;

public class ViewedADRingUtil {
    private static String VIEWED_AD_VIDEO_KEY = "viewed_ad_video";
    private static String VIEWED_AD_AUDIO_KEY = "viewed_ad_audio";

    public ViewedADRingUtil() {
    }

    public static boolean hasViewedADVideo(String showid) {
        List<String> list = SharedPreferencesUtil.getListData(VIEWED_AD_VIDEO_KEY, String.class);
        if (list != null && list.size() >= 1) {
            for(int i = 0; i < list.size(); ++i) {
                // showid must be non-null because equals is called on it; a missing or empty list
                // gives false.
                if (showid.equals(list.get(i))) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public static void putViewedADVideo(String showid) {
        List<String> list = SharedPreferencesUtil.getListData(VIEWED_AD_VIDEO_KEY, String.class);
        if (list == null) {
            list = new ArrayList<>();
        }

        // Ids are not checked for duplicates, so the same id can be stored more than once and the
        // list grows with every call.
        list.add(showid);
        SharedPreferencesUtil.putListData(VIEWED_AD_VIDEO_KEY, list);
    }

    public static boolean hasViewedADAudio(String showid) {
        List<String> list = SharedPreferencesUtil.getListData(VIEWED_AD_AUDIO_KEY, String.class);
        if (list == null) {
            return false;
        } else if (list.size() < 1) {
            return false;
        } else {
            for(int i = 0; i < list.size(); ++i) {
                if (showid.equals(list.get(i))) {
                    return true;
                }
            }

            return false;
        }
    }

    public static void putViewedADAudio(String showid) {
        List<String> list = SharedPreferencesUtil.getListData(VIEWED_AD_AUDIO_KEY, String.class);
        if (list == null) {
            list = new ArrayList<>();
        }

        // Same append-and-save as the video list, but under the audio key.
        list.add(showid);
        SharedPreferencesUtil.putListData(VIEWED_AD_AUDIO_KEY, list);
    }
}
