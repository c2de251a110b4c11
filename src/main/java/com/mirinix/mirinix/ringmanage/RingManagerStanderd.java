/*
 * Makes an audio file the device's default ringtone, alarm, SMS or notification sound through
 * MediaStore and RingtoneManager, and reads the current sounds back. Each set method calls
 * addMeidiaResolver to find or create the file's MediaStore row, copying alarm and SMS sources to
 * a prefixed copy first. setRingByType then applies the returned content URI to each
 * RingtoneManager type from the matching name list that exists on the device. The getCurrent
 * methods resolve the first name of a list to a type id, fetch its default URI and turn it into a
 * RingInfo through queryMediaSoundByUri.
 */
package com.mirinix.mirinix.ringmanage;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.mirinix.mirinix.utils.FileUtil;
import com.mirinix.mirinix.utils.FolderMgr;
import com.mirinix.mirinix.utils.StringUtil;

import java.io.File;
import java.lang.reflect.Field;

public class RingManagerStanderd implements IRingManager {

	/**
	 * Every query, update and insert in addMeidiaResolver targets this table, and the URIs it
	 * returns are built on it.
	 */
	protected static Uri ContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

	/**
	 * RingtoneManager constant names, tried in order. setRingByType skips names the running
	 * platform lacks, so one list can cover devices with extra SIM-specific fields.
	 * getCurrentRingtone reads only the first entry.
	 */
	protected static String[] RingtoneType = { "TYPE_RINGTONE",
			"TYPE_RINGTONE2", "TYPE_RINGTONE_2", "TYPE_RINGTONE_SIM2",
			"TYPE_RINGTONE_2G" };
	/**
	 * Holds the same names as NotificationType, so setSms and setNotification set the same types.
	 * They differ only in the flags and the copy step that addMeidiaResolver applies.
	 */
	protected static String[] SmsType = { "TYPE_NOTIFICATION",
			"TYPE_SMS_NOTIFI", "TYPE_NOTIFICATION2", "TYPE_NOTIFICATION_2",
			"TYPE_NOTIFICATION_SIM2", "TYPE_MESSAGE", "TYPE_MESSAGE2",
			"TYPE_MESSAGE_2", "TYPE_NOTIFICATION_2G" };
	protected static String[] AlarmType = { "TYPE_ALARM", "TYPE_ALARM2",
			"TYPE_ALARM_2", "TYPE_ALARM_SIM2" };
	protected static String[] NotificationType = { "TYPE_NOTIFICATION",
			"TYPE_SMS_NOTIFI", "TYPE_NOTIFICATION2", "TYPE_NOTIFICATION_2",
			"TYPE_NOTIFICATION_SIM2", "TYPE_MESSAGE", "TYPE_MESSAGE2",
			"TYPE_MESSAGE_2", "TYPE_NOTIFICATION_2G" };

	// Looks up a (possibly vendor-specific) RingtoneManager type constant; -1 if absent
	protected int getTypeIdByReflect(String typeName) {
		int typeId = -1;
		try {
			// getField finds only public fields, and a missing name throws an exception that is
			// caught, which leaves -1. getInt(null) works because the constants are static.
			Field field = RingtoneManager.class.getField(typeName);
			typeId = field.getInt(null);
		} catch (Exception e) {
		}
		return typeId;
	}

	protected void setRingByType(Context context, String[] strType, Uri uri) {
		for (int i = 0; i < strType.length; i++) {
			int nType = getTypeIdByReflect(strType[i]);
			// Skipping -1 keeps unknown names away from setActualDefaultRingtoneUri. If no name in
			// the list matches, nothing is set and the caller still reports success.
			if (nType != -1) {
				RingtoneManager.setActualDefaultRingtoneUri(context, nType, uri);
			}
		}
	}

	/**
	 * Returns a content URI for the file's MediaStore row, either updating an existing row's title
	 * and flags or inserting a new row. It returns null on a blank path, a missing or non-file
	 * source, or any exception. isNotification or isSMS sets IS_NOTIFICATION, and IS_MUSIC is
	 * always 1.
	 */
	protected Uri addMeidiaResolver(ContentResolver cr, String path,
			String name, boolean isRingTone, boolean isSMS, boolean isZhuoMing,
			boolean isNotification) {
		if (StringUtil.isEmptyOrWhiteBlack(path)) {
			return null;
		}

		// Only a leading /sdcard is replaced by the external-storage root, so the DATA match below
		// uses the absolute path. For example, /sdcard/a.mp3 becomes <root>/a.mp3.
		path = path.replaceFirst("^/sdcard",
				Environment.getExternalStorageDirectory().getAbsolutePath());

		File source = new File(path);
		if (source.exists() == false || source.isFile() == false) {
			return null;
		}
		
		
		// 闹钟和短信铃声使用单独的副本文件，命名为 1_本地名称 或 2_本地名称
		String targetFileName = "";
		
		// isZhuoMing wins over isSMS. A source named song.mp3 gets the target 1_song.mp3 or
		// 2_song.mp3 in the ring base directory.
		if(isZhuoMing) {
			targetFileName = "1_" + source.getName();
		} else if(isSMS) {
			targetFileName = "2_" + source.getName();
		}
		
		if(StringUtil.isEmptyOrWhiteBlack(targetFileName) == false) {
			String filePathName = FolderMgr.getInstance().getRingringBaseDir() + File.separator + targetFileName ;
			// 检查是否存在
			if(FolderMgr.getInstance().existFile(filePathName)){
				// An existing copy is reused without comparing its contents, so a changed source
				// with the same name keeps the earlier copy.
				path = filePathName.replaceFirst("^/sdcard",
						Environment.getExternalStorageDirectory().getAbsolutePath());
			} else { // 不存在时，复制
				// If the copy fails, path still names the original and registration goes on with
				// it. source, which supplies SIZE and MIME_TYPE below, always stays the original
				// file.
				if(FileUtil.copySdcardFile(path, filePathName)) {
					path = filePathName.replaceFirst("^/sdcard",
							Environment.getExternalStorageDirectory().getAbsolutePath());
				}
			}
		}
		
		Cursor cursor = null;
		try {

			ContentValues cv = new ContentValues();

			cursor = cr.query(ContentUri, null, MediaStore.Audio.Media.DATA + "=?",
					new String[] { path }, null);
			// Because the match is on DATA, a second call for the same path updates the row found
			// instead of inserting another.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {

				long _id = cursor.getLong(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

				cv.put(MediaStore.Audio.Media.TITLE, name);
				cv.put(MediaStore.Audio.Media.IS_RINGTONE, isRingTone ? 1 : 0);
				cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification
						| isSMS ? 1 : 0);
				cv.put(MediaStore.Audio.Media.IS_ALARM, isZhuoMing ? 1 : 0);
				cv.put(MediaStore.Audio.Media.IS_MUSIC, 1);

				// The update reuses the DATA selection, so every row with that path gets the new
				// flags, while the returned URI carries only the first row's _id.
				cr.update(ContentUri, cv, MediaStore.Audio.Media.DATA + "=?",
						new String[] { path });
				return ContentUris.withAppendedId(ContentUri, _id);
			} else {
				cv.put(MediaStore.Audio.Media.DATA, path);
				cv.put(MediaStore.Audio.Media.TITLE, name);
				cv.put(MediaStore.Audio.Media.SIZE, source.length());
				cv.put(MediaStore.Audio.Media.MIME_TYPE,
						FileUtil.getMimeType(source));
				cv.put(MediaStore.Audio.Media.IS_RINGTONE, isRingTone ? 1 : 0);
				cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification
						| isSMS ? 1 : 0);
				cv.put(MediaStore.Audio.Media.IS_ALARM, isZhuoMing ? 1 : 0);
				cv.put(MediaStore.Audio.Media.IS_MUSIC, 1);

				// The resolver's result is returned as is; a null makes the calling set method
				// return false.
				return cr.insert(ContentUri, cv);
			}
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {

				}
			}
		}
		// Reached only after a swallowed exception, so callers see null and report false.
		return null;
	}

	@Override
	public boolean setRing(Context context, String path, String name) {
		ContentResolver resolver = context.getContentResolver();
		try {
			// The result is false when registration yields null or anything throws. True means a
			// URI was obtained, even if no listed type existed on the device.
			Uri uri = this.addMeidiaResolver(resolver, path, name, true,
					false, false, false);
			if (uri == null) {
				return false;
			}
			this.setRingByType(context, RingtoneType, uri);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean setAlarm(Context context, String path, String name) {
		ContentResolver resolver = context.getContentResolver();
		try {
			// These flags select IS_ALARM and the 1_ copy in addMeidiaResolver.
			Uri uri = this.addMeidiaResolver(resolver, path, name, false,
					false, true, false);
			if (uri == null) {
				return false;
			}
			this.setRingByType(context, AlarmType, uri);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean setSms(Context context, String path, String name) {
		ContentResolver resolver = context.getContentResolver();
		try {
			// isSMS sets IS_NOTIFICATION and selects the 2_ copy.
			Uri uri = this.addMeidiaResolver(resolver, path, name, false,
					true, false, false);
			if (uri == null) {
				return false;
			}
			this.setRingByType(context, SmsType, uri);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	@Override
	public boolean setNotification(Context context, String path, String name) {
		ContentResolver resolver = context.getContentResolver();
		try {
			// Registers the original file without a copy, flagged as notification only.
			Uri uri = this.addMeidiaResolver(resolver, path, name, false,
					false, false, true);
			if (uri == null) {
				return false;
			}
			this.setRingByType(context, NotificationType, uri);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	@Override
	public boolean isRingApplyed(Context context, String path,String language) {
		return false;
	}

	@Override
	public boolean isAlarmApplyed(Context context, String path,String language) {
		return false;
	}

	@Override
	public boolean isNotificationApplyed(Context context, String path,
			String language) {
		return false;
	}

	@Override
	public RingInfo getCurrentRingtone(Context context) {
		// Reading the list through getRingtoneType lets a subclass override which constant is
		// read. Only the first name is consulted, so SIM-specific variants set by setRing are not.
		int type = getTypeIdByReflect(getRingtoneType()[0]);
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
		return queryMediaSoundByUri(context, uri);
	}

	@Override
	public RingInfo getCurrentAlarm(Context context) {
		int type = getTypeIdByReflect(getAlarmType()[0]);
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
		return queryMediaSoundByUri(context, uri);
	}

	@Override
	public RingInfo getCurrentSms(Context context) {
		int type = getTypeIdByReflect(getSmsType()[0]);
		// On this one model, a fixed id replaces the reflected id before the URI is read.
		if ("M040".equalsIgnoreCase(android.os.Build.MODEL)) {
			// device-specific SMS ringtone type on this model
			type = 8;
		}
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
		return queryMediaSoundByUri(context, uri);
	}

	/**
	 * Turns a default-sound URI into a RingInfo with a path and name. It returns null when the URI
	 * is blank, the file or row is missing, storage permission is absent for external URIs on API
	 * 23 and later, or an exception occurs.
	 */
	protected RingInfo queryMediaSoundByUri(Context context, Uri uri) {
		if (uri == null || "".equals(uri.toString().trim())) {
			return null;
		}
		RingInfo ring = null;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
				String path = uri.getEncodedPath();
				if (isEmptyOrBlack(path)) {
					return null;
				}
				path = Uri.decode(path);
				if (isEmptyOrBlack(path)) {
					return null;
				}
				File file = new File(path);
				if (!file.exists()) {
					return null;
				}
				ring = new RingInfo();
				ring.mPath = path;
				String name = new File(ring.mPath).getName();
				if (!isEmptyOrBlack(name) && name.contains(".")) {
					name = name.substring(0, name.lastIndexOf("."));
				}
				ring.mName = name;

				return ring;
			} else {
				// Below API 23 there is no runtime permission check, so the query runs directly.
				if (Build.VERSION.SDK_INT < 23) {
					cursor = cr.query(uri, null, null, null, null);
				} else {
					// Only URIs containing "external" are gated on READ_EXTERNAL_STORAGE; without
					// the grant the method returns null instead of querying.
					if (uri.toString().indexOf("external") >= 0) {
						int isPermiss = ContextCompat.checkSelfPermission(
								context,
								Manifest.permission.READ_EXTERNAL_STORAGE);
						if (isPermiss != PackageManager.PERMISSION_GRANTED) {
							return null;
						}
						cursor = cr.query(uri, null, null, null, null);
					} else {
						cursor = cr.query(uri, null, null, null, null);
					}
				}
			}
			if (cursor != null) {
				if (!cursor.moveToFirst()) {
					return null;
				}
				int column = cursor.getColumnCount();
				if (column <= 0) {
					return null;
				}
				String path = null;
				String name = null;
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (index >= 0) {
					path = cursor.getString(index);
				}
				index = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
				if (index >= 0) {
					name = cursor.getString(index);
				}
				// A missing or blank TITLE falls back to DISPLAY_NAME, whose last extension is
				// stripped below, so tone.ogg becomes tone. A title containing a dot loses its
				// last segment as well.
				if (name == null || "".equals(name.trim())) {
					index = cursor
							.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
					if (index >= 0) {
						name = cursor.getString(index);
					}
				}
				if (!isEmptyOrBlack(name) && name.contains(".")) {
					name = name.substring(0, name.lastIndexOf("."));
				}
				ring = new RingInfo();
				ring.mPath = path;
				ring.mName = name;
				return ring;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		}
	}

	/**
	 * Counts both null and whitespace-only strings as empty.
	 */
	private boolean isEmptyOrBlack(String path) {
		if (path == null || "".equals(path.trim())) {
			return true;
		}
		return false;
	}

	public String[] getRingtoneType() {
		return RingtoneType;
	}

	public String[] getSmsType() {
		return SmsType;
	}

	public String[] getAlarmType() {
		return AlarmType;
	}

	/**
	 * The name is the text after the last '/' without its last extension, so /a/b/tone.mp3 gives
	 * tone. A name like .hidden keeps its full text because k must be above 0. A null path yields
	 * a RingInfo with both fields unset.
	 */
	public RingInfo getRingInfoFromPath(String path) {
		RingInfo ringInfo = new RingInfo();
		if (path != null) {
			ringInfo.mPath = path;
			ringInfo.mName = path;
			String sName = path.substring(path.lastIndexOf("/") + 1,
					path.length());
			int k = sName.lastIndexOf(".");
			if (k > 0)
				ringInfo.mName = sName.substring(0, k);
		}
		return ringInfo;
	}

	protected Cursor getAudioCursorFromUri(Context context, String uri) {
		boolean bValid = (null != uri && uri.length() != 0);
		if (!bValid) {
			return null;
		}
		int nStart = uri.lastIndexOf("/");
		if (nStart < 0) {
			return null;
		}
		String query = uri.substring(nStart + 1, uri.length());
		try {
			// Long.valueOf rejects a non-numeric last segment, which returns null, and keeps the
			// selection a plain number.
			query = MediaStore.Audio.Media._ID + "=" + Long.valueOf(query);
			if (uri.indexOf("internal") >= 0) {
				return context.getContentResolver().query(
						MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null,
						query, null, null);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, query, null,
				null);
	}
}
