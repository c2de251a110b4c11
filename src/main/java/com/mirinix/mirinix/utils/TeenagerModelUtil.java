/*
 * Keeps a password in shared preferences under the teenager_model_pwd key. The mode counts as on
 * whenever a non-empty password is stored. Opening stores the password, and closing clears it only
 * when the given password matches.
 */
package com.mirinix.mirinix.utils;

import android.text.TextUtils;
import android.util.Log;

public class TeenagerModelUtil {
    private static final String TAG = TeenagerModelUtil.class.getSimpleName();
    public static final String CONFIG_NAME = "teenager_model_pwd";
    private static TeenagerModelUtil teenagerModelUtil;

    public TeenagerModelUtil() {
    }

    public static TeenagerModelUtil getInstance() {
        if (teenagerModelUtil == null) {
            teenagerModelUtil = new TeenagerModelUtil();
        }

        return teenagerModelUtil;
    }

    public boolean isTeenagerModel() {
        return !TextUtils.isEmpty(SharedPreferencesUtil.getData("teenager_model_pwd", "").toString());
    }

    public void openTeenagerMode(String pwd) {
        Log.d(TAG, "openTeenagerMode()");
        // Storing an empty pwd leaves isTeenagerModel false.
        SharedPreferencesUtil.putData("teenager_model_pwd", pwd);
    }

    public boolean closeTeenagerMode(String pwd) {
        Log.d(TAG, "closeTeenagerMode()");
        String oldpwd = SharedPreferencesUtil.getData("teenager_model_pwd", "").toString();
        // Both values must be non-empty, so an empty pwd never clears the stored one; clearing
        // writes an empty string, which turns the mode off.
        if (!TextUtils.isEmpty(oldpwd) && !TextUtils.isEmpty(pwd) && oldpwd.equals(pwd)) {
            SharedPreferencesUtil.putData("teenager_model_pwd", "");
            return true;
        } else {
            return false;
        }
    }
}
