/*
 * Rewrites a leading /sdcard in the ring path to the external storage directory and deletes any
 * media row already stored under that path. It then passes the rewritten path to the standard
 * manager.
 */
package com.mirinix.mirinix.ringmanage.model;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

/**
 * 阿里云os 铃声中去除 [/sdcard]
 *
 */
public class AliyunOsRingManager extends RingManagerStanderd {

	@Override
	public boolean setRing(Context context, String url, String name) {
		// Only the prefix changes: /sdcard/a.mp3 becomes the external directory followed by
		// /a.mp3, and other paths pass through unchanged.
		String path = url.replaceFirst("^/sdcard", Environment
				.getExternalStorageDirectory().getAbsolutePath());

		ContentResolver resolver = context.getContentResolver();

		resolver.delete(ContentUri, MediaStore.Audio.Media.DATA + "=?",
				new String[] { path });

		return super.setRing(context, path, name);
	}
}
