package com.mirinix.mirinix.ringmanage.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

import java.lang.reflect.Method;

public class SamsungRingManager extends RingManagerStanderd {

	@Override
	public boolean setRing(Context context, String path, String name) {
		ContentResolver resolver = context.getContentResolver();
		try {
			// Only the first flag is set, which creates the ringtone row that the profile setter
			// receives.
			Uri uri = addMeidiaResolver(resolver, path, name, true,
					false, false, false);
			if (uri == null) {
				return false;
			}
			try {
				Class<?> clazz = Class.forName("android.provider.Settings$Profile");
				Method method = clazz.getMethod("setRingTone", new Class[]{
										ContentResolver.class, Uri.class
						}
				);
				// setRingTone is static, so the Class passed as receiver is ignored; if it throws,
				// the ringtone is set through the standard type.
				method.invoke(clazz, resolver, uri);
			} catch (Exception e) {
				// 设置手机的铃声
				setRingByType(context, RingtoneType, uri);
			}
			return true;
		} catch(Exception ex) {
			return false;
		}
	}


	@Override
	public boolean setSms(Context context, String path, String name) {
		ContentResolver contentResolver = context.getContentResolver();
		try {
			// Only the second flag is set, which creates the notification row whose URI goes into
			// message_alert.
			Uri uri = addMeidiaResolver(contentResolver, path, name, false, true, false, false);

			if (uri == null) {
				return false;
			}
			ContentResolver resolver = context.getContentResolver();
			String[] columns = { "_id",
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
			Class<?> clazz = Class.forName("android.provider.Settings$System");

			int currentProfile = (Integer) (clazz.getMethod("getInt",new Class[] { ContentResolver.class,
					String.class, int.class }).invoke(clazz, resolver, "current_profile", 1));

			Uri profileUri = ContentUris.withAppendedId(Uri.parse("content://settings/profile"), currentProfile);

			// The query only checks that the profile row exists. No column it returns is read.
			Cursor cursor = resolver.query(profileUri, columns, null, null, null);

			ContentValues values = new ContentValues(1);
			values.put("message_alert", uri.toString());

			// The update runs only when the row exists. Otherwise nothing is written, yet the
			// method still returns true.
			if (cursor != null && cursor.moveToFirst()) {
				resolver.update(profileUri, values, null, null);
			}

			if (cursor != null) {
				cursor.close();
			}
			return true;
		} catch(Exception ex) {
			return false;
		}
	}
}
