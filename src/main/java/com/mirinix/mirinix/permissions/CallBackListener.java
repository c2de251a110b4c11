/*
 * Callback fired after the user confirms a permission setting was changed.
 */
package com.mirinix.mirinix.permissions;

/**
 * 请求权限后的回调
 */
public interface CallBackListener {
    void callBack();
}
