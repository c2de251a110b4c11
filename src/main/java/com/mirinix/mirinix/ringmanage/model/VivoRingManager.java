/*
 * Vendor-specific ringtone manager that adds a sound file to the media store through the inherited
 * addMeidiaResolver and then points the alarm or SMS setting at the resulting Uri. Both setters
 * return false when the insert yields null or anything throws, and return true otherwise. The SMS
 * path writes the Uri string under two system settings keys before calling the inherited
 * setRingByType. getCurrentSms reads those same keys back in the same order, and uses the default
 * ringtone Uri for the SMS type only when reading or parsing throws.
 */
package com.mirinix.mirinix.ringmanage.model;

import android.content.ContentResolver;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import com.mirinix.mirinix.ringmanage.RingInfo;
import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

public class VivoRingManager extends RingManagerStanderd {
    @Override
    public boolean setAlarm(Context context, String Path, String title) {
        ContentResolver contentResolver = context.getContentResolver();

        try {
            Uri uri = addMeidiaResolver(contentResolver, Path, title, false, false, true, false);
            if (uri == null) {
                return false;
            }
            // AlarmType is an inherited constant, and any exception from setRingByType is
            // swallowed and turned into a false return.
            setRingByType(context, AlarmType, uri);
            return true;
        } catch (Exception e) {
        }
        return false;

    }
    @Override
    public boolean setSms(Context context, String Path, String title) {
        ContentResolver contentResolver = context.getContentResolver();

        try {
            Uri uri = addMeidiaResolver(contentResolver, Path, title, false, true, false, false);
            if (uri == null) {
                return false;
            }
            // Both keys get the same string, so whichever one getCurrentSms finds first reads back
            // the new sound.
            Settings.System.putString(context.getContentResolver(), "message_sound", uri.toString());
            Settings.System.putString(context.getContentResolver(), "message_sound_sim2", uri.toString());

            setRingByType(context, SmsType, uri);
            return true;
        } catch (Exception e) {
        }
        return false;

    }
    @Override
    public RingInfo getCurrentSms(Context context) {
        int sms_type = getTypeIdByReflect(getSmsType()[0]);
        Uri uri = null;
        try {
            String sms = Settings.System.getString(context.getContentResolver(), "message_sound");
            // A null first key is not an error, since the second key is tried next; null from both
            // returns null rather than the fallback Uri, because the fallback runs only on an
            // exception.
            if (sms == null) {
                sms = Settings.System.getString(context.getContentResolver(), "message_sound_sim2");
                if (sms == null) {
                    return null;
                }
            }
            uri = Uri.parse(sms);
        } catch (Exception e) {
            uri = RingtoneManager.getActualDefaultRingtoneUri(context, sms_type);
        }
        return queryMediaSoundByUri(context, uri);
    }
}
