/*
 * Ringtone manager that reaches hidden platform classes by reflection to set and read the SMS
 * sound, and uses the inherited helpers for alarms. The public setSms inserts the file through
 * addMeidiaResolver and hands the Uri to the private setSms. That method first tries
 * ExtraRingtoneManager's resolveDefaultRingtoneUri and setRingtoneUri for type 16; if those
 * methods are absent, it resolves a file path and writes it through a settings class loaded by
 * name under three keys. Only an exception in that chain makes the public setSms fall back to the
 * inherited implementation. getCurrentSms reads type 16 back through the same reflected class, and
 * falls back to RingtoneManager's default for the SMS type.
 */
package com.mirinix.mirinix.ringmanage.model;

import android.content.ContentResolver;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.mirinix.mirinix.ringmanage.RingInfo;
import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class XiaomiRingManager extends RingManagerStanderd {
    private static final String TAG = "XiaomiRingManager";

    /**
     * 通过 MiuiSettings$System.putString 写入短信音（含双卡）
     *
     * @return 找不到 putString 方法时返回 false
     * @throws ClassNotFoundException
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static boolean setNotificationForXiaoMiEnhanced(Context context, String path) throws ClassNotFoundException, SecurityException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // If this class cannot be loaded, ClassNotFoundException propagates to the caller instead
        // of giving a false return; only NoSuchMethodException becomes false. putString is static,
        // so the Class object passed as the invoke receiver is ignored.
        Class<?> System = Class.forName("android.provider.MiuiSettings$System");
        Class<?>[] paramCls = {ContentResolver.class, String.class, String.class};
        try {
            //设置短信音
            Method putString = System.getMethod("putString", paramCls);

            //设置待机使用的短信音
            putString.invoke(System, context.getContentResolver(), "sms_received_sound", path);
            //双卡短信音
            putString.invoke(System, context.getContentResolver(), "sms_received_sound_slot_1", path);
            // All three keys receive the same path, and an exception from any invoke stops the
            // remaining writes and is thrown to the caller.
            putString.invoke(System, context.getContentResolver(), "sms_received_sound_slot_2", path);
            return true;

        } catch (NoSuchMethodException e) {
            Log.d(TAG, "小米设置短信音异常，异常：" + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true once the first branch completes. A missing resolveDefaultRingtoneUri or
     * setRingtoneUri drops to the path-based branch, whose result is returned, and the result is
     * false only when resolveRingtonePath is also missing. Every other reflection failure
     * propagates.
     */
    private boolean setSms(final Context context, Uri uri) throws ClassNotFoundException, SecurityException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {


        Class<?> ExtraRingtoneManager = Class.forName("android.media.ExtraRingtoneManager");


        //先尝试 ExtraRingtoneManager 的接口
        try {
            Class<?>[] classArr = new Class[3];
            classArr[0] = Context.class;
            classArr[1] = Integer.TYPE;
            classArr[2] = Uri.class;
            Method resolveDefaultRingtoneUri = ExtraRingtoneManager.getMethod("resolveDefaultRingtoneUri", classArr);

            Class<?>[] paramCls = new Class[3];
            paramCls[0] = Context.class;
            paramCls[1] = Integer.TYPE;
            paramCls[2] = Uri.class;

            //先写入系统解析出的默认 Uri
            Uri defaultUri = (Uri) resolveDefaultRingtoneUri.invoke(ExtraRingtoneManager, context, 16, uri);
            Method setRingtoneUri = ExtraRingtoneManager.getMethod("setRingtoneUri", paramCls);
            setRingtoneUri.invoke(ExtraRingtoneManager, context, 16, defaultUri);
            RingtoneManager.setActualDefaultRingtoneUri(context, 16, defaultUri);

            //再写入新的铃声 Uri
            setRingtoneUri.invoke(ExtraRingtoneManager, context, 16, uri);
            RingtoneManager.setActualDefaultRingtoneUri(context, 16, uri);


        } catch (NoSuchMethodException e) {
            try {
                //直接修改系统数据库的方式
                Class<?>[] getRingtoneUrlClsses = {Context.class, Uri.class};
                Method resolveRingtonePath = ExtraRingtoneManager.getMethod("resolveRingtonePath", getRingtoneUrlClsses);
                String path = (String) resolveRingtonePath.invoke(ExtraRingtoneManager, context, uri);
                return setNotificationForXiaoMiEnhanced(context, path);
            } catch (NoSuchMethodException e2) {
                return false;
            }

        }

        return true;
    }

    /**
     * A null insert returns false without trying the standard path, and the private setSms result
     * is returned as is, even when false. Only an exception reaches the super.setSms fallback,
     * which is given the original path and title.
     */
    @Override
    public boolean setSms(final Context context, String Path, String title) {

        ContentResolver contentResolver = context.getContentResolver();
        try {
            final Uri uri = addMeidiaResolver(contentResolver, Path, title, false, true, false, false);
            if (uri == null) {
                return false;
            }
            return setSms(context, uri);
        } catch (Exception e) {
        }


        {//尝试标准方式
            try {
                return super.setSms(context, Path, title);
            } catch (Exception e) {
            }

        }
        return false;
    }

    /**
     * Resolves the Uri to a file path and stores it under the alarm key through
     * ExtraRingtoneManager's putString. Every reflection failure, including a missing class or
     * method, is thrown to the caller.
     */
    public static void setAlarmAlertForXiaoMiV6(Context context, Uri uri) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Class<?> ExtraRingtoneManager = Class.forName("android.media.ExtraRingtoneManager");

        Class<?>[] getRingtoneUrlClsses = {Context.class, Uri.class};
        Method resolveRingtonePath = ExtraRingtoneManager.getMethod("resolveRingtonePath", getRingtoneUrlClsses);
        String path = (String) resolveRingtonePath.invoke(ExtraRingtoneManager, context, uri);

        Class<?>[] paramCls = {ContentResolver.class, String.class, String.class};
        //设置闹钟声音
        final Method putString = ExtraRingtoneManager.getMethod("putString", paramCls);
        putString.invoke(ExtraRingtoneManager, context.getContentResolver(), "alarm_alert", path);
    }

    @Override
    public boolean setAlarm(Context context, String Path, String title) {

        ContentResolver contentResolver = context.getContentResolver();
        try {
            Uri uri = addMeidiaResolver(contentResolver, Path, title, false, false, true, false);
            if (uri == null) {
                return false;
            }
            // Any exception from the insert or from setRingByType returns false; reaching the end
            // of the try returns true.
            setRingByType(context, AlarmType, uri);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public RingInfo getCurrentSms(Context context) {
        // sms_type is computed before the try so the catch can use it, and any failure in the
        // reflective lookup, including a missing class or method, yields the standard default for
        // that type.
        int sms_type = getTypeIdByReflect(getSmsType()[0]);
        Uri uri = null;
        try {
            Class<?>[] classArr = new Class[2];
            classArr[0] = Context.class;
            classArr[1] = Integer.TYPE;
            Class<?>[] classes = new Class[1];
            classes[0] = Context.class;
            Class<?> ExtraRingtoneManager = Class.forName("android.media.ExtraRingtoneManager");

            Method getRingtoneUri = ExtraRingtoneManager.getMethod("getRingtoneUri", classArr);

            uri = (Uri) getRingtoneUri.invoke(ExtraRingtoneManager, context, 16);
            Method getDefaultRingtoneUri = ExtraRingtoneManager.getMethod("getDefaultRingtoneUri", classes);
            // An exception from this call still replaces uri, already read above, with the
            // fallback.
            getDefaultRingtoneUri.invoke(ExtraRingtoneManager, context);
        } catch (Exception e) {
            uri = RingtoneManager.getActualDefaultRingtoneUri(context, sms_type);
        }
        return queryMediaSoundByUri(context, uri);
    }
}
