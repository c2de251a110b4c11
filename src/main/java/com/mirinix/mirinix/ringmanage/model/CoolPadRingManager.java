/*
 * Sets and reads the call ringtone and SMS sound on Coolpad phones through reflective calls into
 * the vendor system classes. When any vendor step fails, it falls back to the inherited standard
 * calls. Setting a ringtone first inserts a media row, then picks a route by device. The Coolpad
 * T2-00 uses the standard setter. SDK 21 and later use the file-path setters on SystemManager.
 * Older releases edit the scene-mode objects of the coolpadSystem service. Reading follows the
 * same SDK split, and a content URI found in vendor settings is resolved through a media cursor
 * into a RingInfo.
 */
package com.mirinix.mirinix.ringmanage.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.mirinix.mirinix.ringmanage.RingInfo;
import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CoolPadRingManager extends RingManagerStanderd {

	/**
	 * Exceptions from loading or constructing SystemManager propagate to setRing, which then uses
	 * the standard setter. Failures inside the CDMA and GSM calls are only printed.
	 */
	private void setRingtoneForCoolPadNew(Context context, String path)
			throws ClassNotFoundException, SecurityException,
			NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException,
			InstantiationException {

		if (path != null && !path.startsWith("file://")) {
			path = "file://" + path;
		}

		Class<?> clazz = Class
				.forName("com.yulong.android.server.systeminterface.SystemManager");

		Object coolpadSystemObj = clazz.getConstructor(Context.class)
				.newInstance(context);

		// Each line setter has its own try block, so a missing CDMA method still lets the GSM
		// setter run; the returned Boolean is discarded.
		try {
			Method cdmaMethod = clazz.getMethod("setCurrentCDMARing",
					String.class);
			if (cdmaMethod != null)
				((Boolean) cdmaMethod.invoke(coolpadSystemObj, path))
						.booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Method gsmMethod = clazz.getMethod("setCurrentGSMRing",
					String.class);
			if (gsmMethod != null)
				((Boolean) gsmMethod.invoke(coolpadSystemObj, path))
						.booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the ring URI into scene modes 1, 4 and 6 in turn. A null coolpadSystem service throws
	 * at getClass, which sends setRing to its fallback.
	 */
	private void setRingtoneForCoolPad(Context context, Uri uri)
			throws ClassNotFoundException, SecurityException,
			NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Object coolpadSystemObj = context.getSystemService("coolpadSystem");
		Class<?> sceneModeClass = Class
				.forName("com.yulong.android.server.systeminterface.bean.SceneMode");
		Method setSceneModeMethod = coolpadSystemObj.getClass().getMethod(
				"setSceneMode", new Class[] { Integer.TYPE, sceneModeClass });
		Method getSceneModeMethod = coolpadSystemObj.getClass().getMethod(
				"getSceneMode", new Class[] { Integer.TYPE });
		Method getOriginSceneModeMethod = coolpadSystemObj.getClass()
				.getMethod("getOriginSceneMode", new Class[] { Integer.TYPE });
		int modes[] = { 1, 4, 6 };
		String uriString = uri.toString();
		// The bound 3 matches the length of modes. A mode with neither a current nor an original
		// scene object is skipped rather than failing the loop.
		for (int i = 0; i < 3; i++) {
			Object sceneModeObj = getSceneModeMethod.invoke(coolpadSystemObj,
					new Object[] { Integer.valueOf(modes[i]) });
			if (sceneModeObj == null) {
				sceneModeObj = getOriginSceneModeMethod.invoke(coolpadSystemObj,
						new Object[] { Integer.valueOf(modes[i]) });
			}
			if (null == sceneModeObj) {
				continue;
			}
			Method callMusicSet = sceneModeObj.getClass().getMethod(
					"setPhoneMusicFirst", new Class[] { String.class });
			Method secondCallMusicSet = sceneModeObj.getClass().getMethod(
					"setPhoneMusicSecond", new Class[] { String.class });
			// Both the first and second phone music slots get the same URI, and the edited object
			// is written back for the same mode number.
			callMusicSet.invoke(sceneModeObj, new Object[] { uriString });
			secondCallMusicSet.invoke(sceneModeObj, new Object[] { uriString });
			setSceneModeMethod.invoke(coolpadSystemObj, new Object[] {
					Integer.valueOf(modes[i]), sceneModeObj });
		}
	}

	/**
	 * Returns true once the media row exists, even when the vendor route failed and the standard
	 * setter was used. It returns false only when no URI was produced or the fallback itself
	 * threw.
	 */
	@Override
	public boolean setRing(Context context, String path, String name) {
		ContentResolver contentResolver = context.getContentResolver();
		try {
			Uri uri = addMeidiaResolver(contentResolver, path, name, true,
					false, false, false);

			if (uri == null) {
				return false;
			}
			try {
				if (Build.MODEL.equals("Coolpad T2-00")) {
					setRingByType(context, RingtoneType, uri);
				} else {
					if (Build.VERSION.SDK_INT >= 21) {
						// This route passes the raw file path rather than the inserted media URI.
						setRingtoneForCoolPadNew(context, path);
					} else {
						setRingtoneForCoolPad(context, uri);
					}
				}
			} catch (Exception e) {
				// Any exception from the device-specific route lands here, so the ringtone is
				// still set through the standard type.
				setRingByType(context, RingtoneType, uri);
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Prefers the CDMA ring and reads the GSM ring only when CDMA is null. Any reflective failure
	 * returns null with no standard fallback.
	 */
	@Override
	public RingInfo getCurrentRingtone(Context context) {
		try {
			Class<?> clazz = Class
					.forName("com.yulong.android.server.systeminterface.SystemManager");

			Object coolpadSystemObj = clazz.getConstructor(Context.class)
					.newInstance(context);

			Method cdmaMethod = coolpadSystemObj.getClass().getMethod(
					"getCurrentCDMARing");
			Method gsmMethod = coolpadSystemObj.getClass().getMethod(
					"getCurrentGSMRing");

			String ringtoneUri = (String) cdmaMethod.invoke(coolpadSystemObj);

			if (ringtoneUri == null) {
				ringtoneUri = (String) gsmMethod.invoke(coolpadSystemObj);
			}

			return getRingInfoFromPath(ringtoneUri);
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public RingInfo getCurrentSms(Context context) {
		// The type id is computed up front but used only when both vendor readers throw. A null
		// returned by them is passed back as is.
		int type = getTypeIdByReflect(getSmsType()[0]);
		try {
			if (Build.VERSION.SDK_INT >= 21) {
				return getSMSRingtoneForCoolPadNew(context);
			} else {
				return getSMSRingtoneForCoolPad(context);
			}
		} catch (Exception ex) {

		}

		return queryMediaSoundByUri(context, RingtoneManager
				.getActualDefaultRingtoneUri(context, type));
	}


    /**
     * Finds the scene object for the current mode number, or its original if there is none. It
     * reads the first SMS music, then the second if the first is null.
     */
    private RingInfo getSMSRingtoneForCoolPadNew(Context context)
            throws ClassNotFoundException, SecurityException,
            NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException,
            InstantiationException {

        Object coolpadSystemObj = null;

        Class<?> sceneModeClass = Class
                .forName("com.yulong.android.server.systeminterface.bean.SceneMode");

        Class<?> clazz = Class
                .forName("com.yulong.android.server.systeminterface.SystemManager");

        coolpadSystemObj = clazz.getConstructor(Context.class).newInstance(
                context);
        Method getCurrentModelMethed = clazz.getMethod("getCurrentModel");


        Method setSceneModeMethod = clazz.getMethod(
                "setSceneMode", new Class[]{Integer.TYPE, sceneModeClass});
        Method getSceneModeMethod = clazz.getMethod(
                "getSceneMode", new Class[]{Integer.TYPE});
        Method getOriginSceneModeMethod = clazz.getMethod(
                "getOriginSceneMode", new Class[]{Integer.TYPE});

        int currentModel = ((Integer) getCurrentModelMethed
                .invoke(coolpadSystemObj)).intValue();


        Object sceneModeObj = getSceneModeMethod.invoke(coolpadSystemObj,
                new Object[]{Integer.valueOf(currentModel)});

        if (sceneModeObj == null) {
            sceneModeObj = getOriginSceneModeMethod.invoke(coolpadSystemObj,
                    new Object[]{Integer.valueOf(currentModel)});
        }

        if (sceneModeObj == null) {
            return null;
        }

        Method smsMusicFirstGet = sceneModeObj.getClass().getMethod(
                "getSmsMusicFirst");


        Method smsMusicSecondGet = sceneModeObj.getClass().getMethod(
                "getSmsMusicSecond");

        String sms = (String) smsMusicFirstGet.invoke(sceneModeObj);

        if (null == sms) {
            sms = (String) smsMusicSecondGet.invoke(sceneModeObj);
        }
        if (sms != null && !sms.startsWith("file://")) {
            Cursor cur = getAudioCursorFromUri(context, sms);
            if (cur != null && cur.moveToFirst()) {
                String title = cur.getString(cur
                        .getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)), path = cur
                        .getString(cur
                                .getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                // The cursor is closed on both the found and the not-found paths before returning.
                cur.close();
                RingInfo info = new RingInfo();
                info.mName = title;
                info.mPath = path;
                return info;
            }
            if (cur != null) {
                cur.close();
            }
            return null;
        }

        return getRingInfoFromPath(sms);
    }


	/**
	 * Older releases accept only current modes 1, 4 and 6 and read only the first SMS music slot.
	 * Any other mode returns null.
	 */
	private RingInfo getSMSRingtoneForCoolPad(Context context)
			throws ClassNotFoundException, SecurityException,
			NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Object coolpadSystemObj = context.getSystemService("coolpadSystem");
		Method getCurrentModelMethed = coolpadSystemObj.getClass()
				.getMethod("getCurrentModel", (Class[]) null);

		int[] modes = { 1, 4, 6 };

		boolean modelRight = false;

		int currentModel = ((Integer) getCurrentModelMethed.invoke(
				coolpadSystemObj, (Object[]) null)).intValue();

		for (int i = 0; i < 3; i++) {
			if (currentModel == modes[i]) {
				modelRight = true;
				break;
			}
		}

		if (!modelRight) {
			return null;
		}

		Method getSceneModeMethod = coolpadSystemObj.getClass().getMethod(
				"getSceneMode", new Class[] { Integer.TYPE });

		Method getOriginSceneModeMethod = coolpadSystemObj.getClass()
				.getMethod("getOriginSceneMode", new Class[] { Integer.TYPE });

		Object sceneModeObj = getSceneModeMethod.invoke(coolpadSystemObj,
				new Object[] { Integer.valueOf(currentModel) });

		if (sceneModeObj == null) {
			sceneModeObj = getOriginSceneModeMethod.invoke(
					coolpadSystemObj,
					new Object[] { Integer.valueOf(currentModel) });
		}

		if (null == sceneModeObj) {
			return null;
		}

		Method smsMusicFirstGet = sceneModeObj.getClass().getMethod(
				"getSmsMusicFirst", (Class[]) null);

		Cursor cur = getAudioCursorFromUri(context, (String) smsMusicFirstGet
				.invoke(sceneModeObj, (Object[]) null));
		if (cur != null && cur.moveToFirst()) {
			String title = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)), path = cur
					.getString(cur
							.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
			cur.close();
			RingInfo info = new RingInfo();
			info.mName = title;
			info.mPath = path;
			return info;
		}
		if (cur != null) {
			cur.close();
		}
		return null;
	}

}
