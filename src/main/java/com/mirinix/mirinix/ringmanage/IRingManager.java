/*
 * Defines how a device-specific manager sets a file as ringtone, alarm, message or notification
 * sound and checks whether it is applied. It also reads the current ringtone, alarm and message
 * sound as RingInfo. Each setter and check returns a boolean result.
 */
package com.mirinix.mirinix.ringmanage;

import android.content.Context;

public interface IRingManager {
	public boolean setRing(Context context, String filePath, String name);//设置系统铃声

	public boolean setAlarm(Context context, String filePath, String name);//设置系统闹钟

	public boolean setSms(Context context, String filePath, String name);//设置系统消息

	boolean isRingApplyed(Context context, String filePath, String name);

	boolean isNotificationApplyed(Context context, String filePath, String name);

	boolean isAlarmApplyed(Context context, String filePath, String name);

	public boolean setNotification(Context context, String filePath, String name);//设置系统通知

	public RingInfo getCurrentRingtone(Context context);

	public RingInfo getCurrentAlarm(Context context);

	public RingInfo getCurrentSms(Context context);

}
