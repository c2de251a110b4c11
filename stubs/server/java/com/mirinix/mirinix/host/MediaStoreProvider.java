// Stand-in for the device's media content provider (authority "media", the MediaStore), which
// Robolectric lacks: the audio tables content://media/{external,internal}/audio/media[/ID] kept
// in an in-memory SQLite database. Rows hold what the ring managers write (_data, title, flags);
// getType gives a row's mime type and openFile its file, as RingtoneManager asks of them.
package com.mirinix.mirinix.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/audio/media/#", AUDIO_ID);
    }

    /** The last instance's rows: closed when the next device (test) starts, not left to the GC. */
    private static SQLiteDatabase last;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (last != null) {
            last.close();
        }
        db = last = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT, _data TEXT,"
                + " title TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT, duration INTEGER,"
                + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0, date_added INTEGER)");
        return true;
    }

    /** The volume's rows, and for an item URI the one row: a WHERE clause with its own arguments. */
    private String where(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match != AUDIO && match != AUDIO_ID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String where = "volume=?" + (match == AUDIO_ID ? " AND _id=?" : "");
        return selection == null || selection.trim().isEmpty() ? where : where + " AND (" + selection + ")";
    }

    private String[] args(Uri uri, String[] selectionArgs) {
        String volume = uri.getPathSegments().get(0);
        String[] own = MATCHER.match(uri) == AUDIO_ID
                ? new String[]{volume, uri.getLastPathSegment()} : new String[]{volume};
        return selectionArgs == null ? own : DatabaseUtils.appendSelectionArgs(own, selectionArgs);
    }

    /**
     * No caller permission or row ownership is checked here, unlike the platform's media provider,
     * which limits who may read or change rows.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query("audio", projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != AUDIO) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        row.put("volume", uri.getPathSegments().get(0));
        String data = row.getAsString(MediaStore.Audio.Media.DATA);
        if (data != null && !row.containsKey(MediaStore.Audio.Media.DISPLAY_NAME)) {
            row.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(data).getName());
        }
        row.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        long id = db.insert("audio", null, row);
        if (id < 0) {
            return null;
        }
        Uri item = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update("audio", values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("audio", where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        if (MATCHER.match(uri) == AUDIO) {
            return "vnd.android.cursor.dir/audio";
        }
        try (Cursor cursor = query(uri, new String[]{MediaStore.Audio.Media.MIME_TYPE}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            if (!cursor.moveToFirst() || cursor.getString(0) == null) {
                throw new FileNotFoundException("No file for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
