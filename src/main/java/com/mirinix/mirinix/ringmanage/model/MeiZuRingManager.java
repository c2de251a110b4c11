/*
 * Reads the Meizu SMS sound through RingtoneManager.getActualDefaultRingtoneUri with a
 * model-specific type id, and falls back to the standard SMS type when the reflective call fails.
 */
package com.mirinix.mirinix.ringmanage.model;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.mirinix.mirinix.ringmanage.RingInfo;
import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

import java.lang.reflect.Method;

/**
 * 魅族铃声管理
 * 
 */
public class MeiZuRingManager extends RingManagerStanderd {

	@Override
	public RingInfo getCurrentSms(Context context) {
		int smsRingtoneType = getTypeIdByReflect(getSmsType()[0]);
		Uri uri = null;
		try {
			// 尝试获取uri信息
			Class<?> clazz = Class.forName("android.media.RingtoneManager");

			Method method = clazz.getMethod("getActualDefaultRingtoneUri",
					new Class[] { Context.class, int.class });

			// 部分机型的短信铃声类型不同
			int type = 8;
			// Model names are compared case-insensitively. MX4, M1 Note and M2 Note use type 32,
			// and every other model uses 8.
			if ("mx4".equalsIgnoreCase(Build.MODEL)
					|| "m1 note".equalsIgnoreCase(Build.MODEL)
					|| "m2 note".equalsIgnoreCase(Build.MODEL)) {
				type = 32;
			}

			// The method is static, so the Class passed as receiver is ignored. A null result goes
			// straight to queryMediaSoundByUri.
			uri = (Uri) method.invoke(clazz, context, type);

		} catch (Exception ex) {
			uri = RingtoneManager
					.getActualDefaultRingtoneUri(context, smsRingtoneType);
		}

		return queryMediaSoundByUri(context, uri);
	}
}
