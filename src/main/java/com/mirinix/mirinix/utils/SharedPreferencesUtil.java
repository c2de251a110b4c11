/*
 * getInstance must run before the static put, get and list methods, because they use the static
 * sharedPreferences it sets. Before that they throw a NullPointerException. The first call for an
 * application context fixes the file name. Later calls with the same context but another name keep
 * using the first file. Lists go through Gson as a JSON string under the key and come back element
 * by element.
 */
package com.mirinix.mirinix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one preferences file. getData and putData pick the stored type from the value's (or
 * the default's) type; lists are stored as JSON.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    /**
     * Static and used by every static method; reassigned whenever getInstance makes a new
     * instance.
     */
    private static SharedPreferences sharedPreferences;
    private final Context appContext;

    private SharedPreferencesUtil(Context context, String name) {
        appContext = context.getApplicationContext();
        sharedPreferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** One instance for the application; a new application (process) gets its own. */
    public static SharedPreferencesUtil getInstance(Context context, String name) {
        // Replaced only when the application context differs. The name argument is ignored
        // otherwise.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SharedPreferencesUtil(context, name);
        }
        return instance;
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The value's runtime class picks the editor method. Anything else is stored as its
        // toString text; for example, Double 1.5 becomes the string "1.5". A null value is stored
        // with putString null, which removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while the in-memory value is visible to getData
        // at once.
        editor.apply();
    }

    /**
     * The default's type picks the getter, so it must match how the key was stored. Reading a key
     * stored as a string with an Integer default throws ClassCastException. A null default reads a
     * string.
     */
    public static Object getData(String key, Object defValue) {
        if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        }
        return sharedPreferences.getString(key, defValue == null ? null : defValue.toString());
    }

    public static <T> void putListData(String key, List<T> list) {
        putData(key, new Gson().toJson(list));
    }

    public static <T> List<T> getListData(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // A missing key reads as "" and gives an empty list.
        String json = sharedPreferences.getString(key, "");
        if (StringUtil.isEmptyOrWhiteBlack(json)) {
            return list;
        }
        Gson gson = new Gson();
        // Each element is decoded with cls, since the list's element type is not kept at run time.
        // Stored text that is not a JSON array throws.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (int i = 0; i < array.size(); i++) {
            list.add(gson.fromJson(array.get(i), cls));
        }
        return list;
    }
}
