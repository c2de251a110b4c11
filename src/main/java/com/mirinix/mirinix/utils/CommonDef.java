/*
 * Shared constants used across the app: an ad length, a preferences key for the privacy-consent
 * flag, program numbers kept as strings, and key names for passing program numbers, names, page
 * data and positions between screens. Every field is public static but not final, so any caller
 * can reassign it at runtime and all readers will see the new value.
 */
package com.mirinix.mirinix.utils;

public class CommonDef {
    /**
     * Plain int with no unit stated here; readers take the value directly, so changing it changes
     * every place that uses it.
     */
    public static int AD_SHOW_LENGHT = 8;

    public static String Is_Agree_User_Privacy = "is_agree_user_privacy";

    /**
     * Program numbers are strings, so compare them with equals rather than by number.
     */
    public static String MAIN_PROG_NO = "6004";

    public static String MAIN_RING_PROG_NO = "6001";
    public static String MAIN_VIDEO_PROG_NO = "6002";

    /**
     * Key strings for passing values between sheet, main and video screens; sender and receiver
     * must use the same constant, or the lookup will find nothing.
     */
    public static String EVT_NAME_RING_SHEET_FRAGMENT_PROG_NO= "ring_sheet_fragment_prog_no";
    public static String EVT_NAME_RING_SHEET_FRAGMENT_PROG_NAME = "ring_sheet_fragment_prog_name";
    public static String EVT_NAME_VIDEO_SHEET_FRAGMENT_PROG_NO= "video_sheet_fragment_prog_no";
    public static String EVT_NAME_VIDEO_SHEET_FRAGMENT_PROG_NAME = "video_sheet_fragment_prog_name";
    public static String EVT_NAME_VIDEO_SHEET_ACTIVITY_PROG_NO = "video_sheet_activity_prog_no";
    public static String EVT_NAME_VIDEO_SHEET_ACTIVITY_PAGE_NUM = "video_sheet_activity_page_num";
    public static String EVT_NAME_VIDEO_SHEET_ACTIVITY_PAGE_SIZE = "video_sheet_activity_page_size";
    public static String EVT_NAME_VIDEO_SHEET_ACTIVITY_POSITION = "video_sheet_activity_position";
    public static String EVT_NAME_MAIN_FRAGMENT_PROG_NO = "main_fragment_prog_no";
    public static String EVT_NAME_VIDEO_FRAGMENT_PROG_NO = "video_fragment_prog_no";
    public static String EVT_NAME_MAIN_RING_FRAGMENT_PROG_NO= "main_ring_fragment_prog_no";
    public static String EVT_NAME_MAIN_RING_FRAGMENT_PROG_NAME = "main_ring_fragment_prog_name";
    /**
     * Display name paired with MAIN_RING_PROG_NO.
     */
    public static String MAIN_RING_PROG_NAME = "铃声";

}
