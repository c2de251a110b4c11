package com.mirinix.mirinix.ringmanage;

/**
 * Kinds of ring a set operation can target; declaration order fixes each ordinal().
 */
public enum SetRingType {
    UNKNOWN,//未知
    COLOR_RING,//彩铃
    CALL_RING,//来电
    SMS_RING,//短信
    ALARM_RING//闹钟
}
