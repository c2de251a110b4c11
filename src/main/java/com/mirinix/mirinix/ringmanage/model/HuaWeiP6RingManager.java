/*
 * Stores and reads the SMS sound on Huawei P6 through the system settings keys message and
 * message_path, calling Settings.System by reflection. setSms writes the inserted media URI under
 * both keys, and getCurrentSms reads it back from message_path.
 */
package com.mirinix.mirinix.ringmanage.model;

import android.content.ContentResolver;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.mirinix.mirinix.ringmanage.RingInfo;
import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

import java.lang.reflect.Method;

public class HuaWeiP6RingManager extends RingManagerStanderd {

	/**
	 * Inserts a notification media row, then writes its Uri under message (soundKeys[4]) and
	 * message_path (pathKeys[4]). If the second write throws, false is returned but the first write
	 * remains.
	 */
	@Override
	public boolean setSms(Context context, String path, String name) {
		ContentResolver contentResolver = context.getContentResolver();
		try {
			// Only the second of the four flags is set, which is the notification row used for
			// SMS; a null URI stops before any setting is written.
			Uri uri = addMeidiaResolver(contentResolver, path, name, false,
					true, false, false);
			if (uri == null) {
				return false;
			}
			String[] soundKeys = { "ringtone", "ringtone2", "alarm_alert",
					"notification_sound", "message", "email", "calendar" };

			String[] pathKeys = { "ringtone_path", "ringtone2_path",
					"alarm_alert_path", "notification_sound_path",
					"message_path", "email_path", "calendar_path" };
			// putString is static, so the Class object passed to invoke is ignored as a receiver.
			Class<?> clazz = Class.forName("android.provider.Settings$System");

			Method method = clazz.getMethod("putString", new Class[] {
					ContentResolver.class, String.class, String.class });

			// Both keys receive the same URI string, so a later read of message_path sees exactly
			// what was stored here.
			method.invoke(clazz, context.getContentResolver(), soundKeys[4], uri
					.toString());
			method.invoke(clazz, context.getContentResolver(), pathKeys[4], uri
					.toString());

			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Reads message_path (pathKeys[4]). A null value returns null without the default; only an
	 * exception uses the default URI.
	 */
	@Override
	public RingInfo getCurrentSms(Context context) {

		// Computed before the try and used only if the reflective read throws.
		int smsRingtoneType = getTypeIdByReflect(getSmsType()[0]);

		Uri uri = null;
		try {
			String[] pathKeys = { "ringtone_path", "ringtone2_path",
					"alarm_alert_path", "notification_sound_path",
					"message_path", "email_path", "calendar_path" };

			Class<?> clazz = Class.forName("android.provider.Settings$System");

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
		// The default URI may itself be null, and that null is passed on to queryMediaSoundByUri.
		return queryMediaSoundByUri(context, uri);
	}
}
