package com.mirinix.mirinix.permissions;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Device-specific permission checks and requests. An implementation comes from
 * PermissionFactory.getPermissionManager.
 */
public interface IPermissionManager {

    boolean checkPhonePermission(Context context);
    /**
     * Has no callback. A caller learns the result through its own onRequestPermissionsResult.
     */
    void requestPhonePermission(Activity mContext);

    boolean checkContactsPermission(Context context);
    void requestContactsPermission(Activity mContext);

    boolean checkStoragePermission(Context context);
    void requestStoragePermission(Activity activity);

    /**
     * Fragment overload, so the permission result reaches the fragment rather than its activity.
     */
    void requestStoragePermission(Fragment fragment);

    boolean checkNotificationPermission(Context context);
    /**
     * callBackListener is the caller's hook to recheck the state afterwards.
     * CallShowPermissionActivity refreshes its list in it.
     */
    void requestNotificationPermission(Activity activity, CallBackListener callBackListener);


    /**
     * 检测 系统修改 权限
     * @param context
     * @return
     */
    boolean checkModifySettingPermission(Context context);

    /**
     * 请求
     * 系统修改 权限
     * @param mContext
     */
    void requestModifySettingPermission(Context mContext);

    boolean checkDefaultCallPermission(Context context);
    void requestDefaultCallPermission(Activity activity, CallBackListener callBackListener);

    /**
     * 悬浮窗权限
     * @param context
     * @return
     */
    boolean checkOverlaysPermission(Context context);

    /**
     * 请求 悬浮窗权限
     * @param context
     * @param callBackListener
     */
    void requestOverlaysPermission(Context context, CallBackListener callBackListener);


    /**
     * 检测 自启动 权限
     * @param context
     * @return
     */
    boolean checkAutoStartPermission(Context context);

    /**
     * 请求 自启动 权限
     * @param activity
     * @param callBackListener
     */
    void requestAutoStartPermission(Activity activity, CallBackListener callBackListener);

    /**
     * 锁屏界面权限
     * @param context
     * @return
     */
    boolean checkLockPermission(Context context);

    /**
     * 请求 锁屏界面权限
     * @param activity
     * @param callBackListener
     */
    void requestLockPermission(Activity activity, CallBackListener callBackListener);

    /**
     * 检测 电池白名单
     * @param context
     * @return
     */
    boolean checkBatteryWhitePermission(Context context);

    /**
     * 请求 电池白名单
     * @param activity
     * @param callBackListener
     */
    void requestBatteryWhitePermission(Activity activity, CallBackListener callBackListener);

    /**
     * 检测后台运行权限
     * @param context
     * @return
     */
    boolean checkBackgroundPersisson(Context context);

    /**
     * 请求 后台运行权限
     * @param activity
     * @param callBackListener
     */
    void requestBackgroundPersisson(Activity activity, CallBackListener callBackListener);

    /**
     * CallShowPermissionActivity treats this as the rows still to show. An empty list means
     * nothing is left, and it shows the finish dialog.
     */
    List<PermissionItem> getCallShowPermission(Context context);


}
