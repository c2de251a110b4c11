/*
 * Answers which vendor's ROM the device runs by handing each check to the matching ModelUtil
 * method. It adds no logic, state or caching of its own, so each call returns whatever ModelUtil
 * reports at that moment.
 */
package com.mirinix.mirinix.permissions.utils;

import com.mirinix.mirinix.utils.ModelUtil;

/**
 * Which maker's ROM this device runs, from Build.BRAND and Build.MANUFACTURER.
 */
public class MobileUtils {

    /** Huawei and Honor (EMUI / Magic UI). */
    public static boolean isHuawei() {
        return ModelUtil.isHuaWei();
    }

    /** OPPO and realme (ColorOS). */
    public static boolean isOPPO() {
        return ModelUtil.isOppo();
    }

    public static boolean isVIVO() {
        return ModelUtil.isVIVO();
    }

    /** Xiaomi and Redmi (MIUI). */
    public static boolean isXiaomi() {
        return ModelUtil.isXIAOMI();
    }

    public static boolean isMeizu() {
        return ModelUtil.isMeiZu();
    }

    public static boolean isSamsung() {
        return ModelUtil.isSamSung();
    }
}
