package com.mirinix.mirinix.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mirinix.mirinix.MyApplication;

import java.io.File;

/**
 * The app's download folders: "ring" and "video" under the app's external files folder (the
 * internal files folder when there is no external one).
 */
public class FolderMgr {

    /** Less free space than this counts as no space for a download. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private static final FolderMgr INSTANCE = new FolderMgr();

    private FolderMgr() {
    }

    public static FolderMgr getInstance() {
        return INSTANCE;
    }

    public String getRingringBaseDir() {
        return baseDir("ring");
    }

    public String getVideoBaseDir() {
        return baseDir("video");
    }

    private String baseDir(String name) {
        Context context = MyApplication.getContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(name);
            if (dir == null) {
                dir = new File(context.getFilesDir(), name);
            }
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), "mirinix" + File.separator + name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** True when path names a non-empty file. */
    public boolean existFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** True when the ring folder's volume has room for a download. */
    public boolean isExternalStorageAvailabl() {
        return new File(getRingringBaseDir()).getUsableSpace() > MIN_FREE_BYTES;
    }

    public static boolean isExternalStorage_MOUNTED() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
