/*
 * Looks up a phone number in the device contacts through the PhoneLookup filter URI and returns
 * either the contact's display name or photo. Only the first matching row is used. Failures end in
 * fallbacks: an empty name, or the bundled default head picture. Any exception, such as a
 * SecurityException when contacts permission is missing, is swallowed and yields the fallback.
 */
package com.mirinix.mirinix.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.mirinix.mirinix.R;

public class ContactsUtil {

    public static String getContactName(Context cxt, String phoneNumber) {
        // Stays empty when there is no match, the column is absent, or the query throws.
        String name = "";
        try {
            // Uri.encode escapes characters such as '+' or '/' so the number forms a single path
            // segment.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cursor = cxt.getContentResolver().query(uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    if (nameFieldColumnIndex >= 0)
                        name = cursor.getString(nameFieldColumnIndex);
                }
                cursor.close();
            }
        } catch (Exception e) {

        }
        return name;
    }

    public static Bitmap getContactAvatar(Context cxt, String phoneNumber) {
        // The default is decoded before the lookup, so every path that finds no photo returns it;
        // it is decoded even when a photo exists.
        Bitmap bitmap = BitmapFactory.decodeResource(cxt.getResources(), R.drawable.video_default_pic_head);

        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            // Only the contact id is requested; the photo needs a second query against the data
            // table.
            Cursor cursor = cxt.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.CONTACT_ID}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID);
                    if (idColumnIndex < 0) {
                        cursor.close();
                        return bitmap;
                    }

                    String id = cursor.getString(idColumnIndex);
                    if (id != null && id != "") {
                        Bitmap bmp = getAvatarPicture(cxt, id);
                        if (bmp == null) {
                            cursor.close();
                            return bitmap;
                        }
                        cursor.close();
                        return bmp;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {

        }
        return bitmap;
    }

    private static Bitmap getAvatarPicture(Context context, String contactId) {
        Uri uri = Uri.parse("content://com.android.contacts/data");
        // The contact id is bound as a selection argument, and the mimetype filter restricts rows
        // to photo entries for that contact.
        Cursor cursor = context.getContentResolver().query(uri, null, "contact_id = ?"
                + " AND " + "mimetype ='vnd.android.cursor.item/photo'", new String[]{contactId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // For photo rows, data15 holds the image bytes (Photo.PHOTO).
                int photoColumnIndex = cursor.getColumnIndex("data15");
                if (photoColumnIndex < 0) {
                    cursor.close();
                    return null;
                }
                byte[] data = cursor.getBlob(photoColumnIndex);
                cursor.close();
                if (data == null || data.length == 0)
                    return null;

                // decodeByteArray returns null for bytes it cannot decode, and getContactAvatar
                // then falls back to the default.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            cursor.close();
        }

        return null;
    }

}
