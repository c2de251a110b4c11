package com.mirinix.mirinix.ringmanage.model;

import android.content.ContentResolver;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.mirinix.mirinix.ringmanage.RingInfo;
import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

import java.lang.reflect.Method;

public class HuaWeiC8813RingManager extends RingManagerStanderd {

	/**
	 * Reads message_path (pathKeys[4]) from the extended system settings; the other names are unused. A
	 * null value returns null, and only an exception falls back to the default URI for the first
	 * SMS type id.
	 */
	@Override
	public RingInfo getCurrentSms(Context context) {

		int smsRingtoneType = getTypeIdByReflect(getSmsType()[0]);

		Uri uri = null;
		try {
			String[] pathKeys = { "ringtone_path", "ringtone2_path",
					"alarm_alert_path", "notification_sound_path",
					"message_path", "email_path", "calendar_path", "lock_path",
					"unlock_path", "effect_tick_path" };

			Class<?> clazz = Class
					.forName("com.huawei.android.provider.SettingsEx$Systemex");

			Method method = clazz.getMethod("getString", new Class[] {
					ContentResolver.class, String.class });

			String u = (String) method.invoke(clazz, context.getContentResolver(), pathKeys[4]);
			if (u == null) {
				return null;
			}
			uri = Uri.parse(u);
		} catch (Exception e) {
			uri = RingtoneManager.getActualDefaultRingtoneUri(context,
					smsRingtoneType);
		}
		return queryMediaSoundByUri(context, uri);
	}
}
