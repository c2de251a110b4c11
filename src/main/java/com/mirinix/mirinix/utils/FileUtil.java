package com.mirinix.mirinix.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File names for downloaded rings and videos, copying, and MIME types.
 */
public class FileUtil {

    private static final int MAX_NAME_LENGTH = 100;

    /**
     * The name a downloaded file is stored under in dir: "name-singer" (just "name" when the singer
     * is empty) with characters a file name cannot hold replaced by '_', plus the url's extension.
     * It depends only on name, singer and url, so the call made before a download (to look for the
     * file) and the one made after it (to rename the file) give the same name. When name and
     * singer are both empty, the MD5 of the url stands for them.
     */
    public static String getReRingFileName(String dir, String name, String singer, String url) {
        String base = clean(name);
        String s = clean(singer);
        if (!s.isEmpty()) {
            base = base.isEmpty() ? s : base + "-" + s;
        }
        if (base.isEmpty()) {
            String md5 = Md5Util.md5Encode(url == null ? "" : url);
            base = md5 == null ? "ring" : md5;
        }
        if (base.length() > MAX_NAME_LENGTH) {
            base = base.substring(0, MAX_NAME_LENGTH);
        }
        return base + urlExtension(url);
    }

    private static String clean(String s) {
        if (s == null) {
            return "";
        }
        return s.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    /** ".mp3" for "http://h/a/b.MP3?x=1"; "" when the last path segment has no short extension. */
    private static String urlExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        String ext = last.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (ext.isEmpty() || ext.length() > 5 || !ext.matches("[a-z0-9]+")) {
            return "";
        }
        return "." + ext;
    }

    /**
     * Copies the file at from to to, creating to's folder. Returns false when from is not a file
     * or the copy fails; a partly written target is removed then.
     */
    public static boolean copySdcardFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File src = new File(from);
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(to);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            dst.delete();
            return false;
        }
    }

    /**
     * MIME type from the file's extension: the system table first, then the common audio and video
     * types; "audio/*" when unknown, as the file goes into the audio media table.
     */
    public static String getMimeType(File file) {
        String name = file == null ? "" : file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime != null) {
            return mime;
        }
        switch (ext) {
            case "mp3":
                return "audio/mpeg";
            case "m4a":
                return "audio/mp4";
            case "aac":
                return "audio/aac";
            case "wav":
                return "audio/x-wav";
            case "ogg":
                return "audio/ogg";
            case "amr":
                return "audio/amr";
            case "flac":
                return "audio/flac";
            case "mid":
            case "midi":
                return "audio/midi";
            case "mp4":
                return "video/mp4";
            default:
                return "audio/*";
        }
    }
}
