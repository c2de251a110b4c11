/*
 * Reads the OPPO call ringtone and SMS sound from the profile settings, and falls back to the
 * default URIs for the standard types when the reflective access throws.
 */
package com.mirinix.mirinix.ringmanage.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import com.mirinix.mirinix.ringmanage.RingInfo;
import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

import java.lang.reflect.Method;

/**
 * OPPO手机铃声管理
 *
 */
public class OPPORingManager extends RingManagerStanderd {

	@Override
	public RingInfo getCurrentRingtone(Context context) {
		int callRingtoneType = getTypeIdByReflect(getRingtoneType()[0]);
		Uri uri = null;
		try {
			Class<?> clazz = Class.forName("android.provider.Settings$Profile");
			Method method = clazz.getMethod("getRingTone", new Class[]{ContentResolver.class, String.class});
			// Reads the line-one ringtone from the Settings.Profile class; a null result returns
			// null without trying the default.
			uri = (Uri) method.invoke(clazz, context.getContentResolver(), "line1_ringtone");
		} catch (Exception e) {
			uri = RingtoneManager.getActualDefaultRingtoneUri(context, callRingtoneType);
		}

		if (uri == null) {
			return null;
		}
		return queryMediaSoundByUri(context, uri);
	}

	@Override
	public RingInfo getCurrentSms(Context context) {
		int smsRingtoneType = getTypeIdByReflect(getSmsType()[0]);
		try {
			ContentResolver resolver = context.getContentResolver();
			String[] columns = {"_id",
					"name",
					"ringmode",
					"volume",
					"line1_ringtone",
					"line2_ringtone", // 两张卡的铃声
					"message_alert", // 短信提示.
					"email_alert", // 邮件.
					"calendar_alert", // 日历.
					"alarm_alert", // 闹钟
					"reminder_alert", // 记事本
					"fetion_alert",// 飞信
					"_preload",// 预设
					"_airplane" // 飞行模式
			};
			Class<?> clazz = Class
					.forName("android.provider.Settings$System");

			Method getIntMethod = clazz.getMethod("getInt",new Class[]{ContentResolver.class,
					String.class, int.class});

			// The current profile id defaults to 1, so a missing setting still points at the first
			// row.
			int currentProfile = (Integer) (getIntMethod.invoke(clazz, resolver, "current_profile", 1));

			Uri uri = ContentUris.withAppendedId(Uri
					.parse("content://settings/profile"), currentProfile);

			Cursor cursor = resolver.query(uri, columns, null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Index 6 is message_alert in the projection above, counting _id as 0.
					String originSmsUri = cursor
							.getString(6);
					// A missing row or a null message_alert closes the cursor and returns null;
					// only an exception reaches the default lookup.
					if (originSmsUri != null) {
						cursor.close();
						return queryMediaSoundByUri(context,
								Uri.parse(originSmsUri));
					}
				}
				cursor.close();
			}
			return null;
		} catch (Exception ex) {

		}

		return queryMediaSoundByUri(context, RingtoneManager
				.getActualDefaultRingtoneUri(context, smsRingtoneType));
	}
}
