/*
 * Guides the user through auto-start, overlay, battery-optimisation and background-activity
 * settings on this ROM. Each request method first shows a tip dialog with HTML-coloured text, and
 * only on confirmation opens a settings screen. Auto-start, battery and background then call
 * showRequestPermissionDialog with their own preference key and the listener. Every settings
 * launch is wrapped so that a failure shows a manual-setup toast instead of throwing. The battery
 * check reads back the stored app_battery_white_settings flag.
 */
package com.mirinix.mirinix.permissions.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.permissions.BasePermission;
import com.mirinix.mirinix.permissions.CallBackListener;
import com.mirinix.mirinix.permissions.views.GuidDialogListener;
import com.mirinix.mirinix.permissions.views.GuidTipAndImageDialog;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;

/**
 * Samsung 三星手机
 */

public class SamsungPermission extends BasePermission {
    private static final String TAG = "SamsungPermission";

    @Override
    public void requestAutoStartPermission(Activity activity, final CallBackListener listener) {
        // The app name is read from R.string.app_name when the dialog is built, so the tip names
        // this app.
        String tip = "选择<font color='#1ea1f9'>【自动运行应用程序】</font>，找到 " + activity.getString(R.string.app_name) + " 请设置为<font color='#1ea1f9'>【允许】</font>";
        GuidTipAndImageDialog dialog = new GuidTipAndImageDialog(activity,tip,R.drawable.icon_samsung_common);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                requestAutoStart(activity);
                showRequestPermissionDialog(activity,"您已经将【自启动】和【关联启动】，调整为【允许】了吗？","app_auto_start_settings", listener);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Tries three smart-manager components in order. Each later one is set only if checkAPP
     * rejected the current one, so the first accepted component wins; if none is accepted, a toast
     * is shown and nothing is started.
     */
    private void requestAutoStart(Activity activity) {
        try{
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity"));
            if(!checkAPP(activity,intent)) {
                intent.setComponent(ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.ram.AutoRunActivity"));
            }
            if(!checkAPP(activity,intent)) {
                intent.setComponent(ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity"));
            }
            if(!checkAPP(activity,intent)) {
                Toast.makeText(activity,"进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK launches the settings screen in a new task rather than in the
            // caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity,"进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
            Log.i(TAG,e.getMessage());
        }
    }

    @Override
    public void requestOverlaysPermission(final Context context, final CallBackListener listener) {
        String tip = "找到 " + context.getString(R.string.app_name) + " 请设置为<font color='#1ea1f9'>【允许】</font>";
        GuidTipAndImageDialog dialog = new GuidTipAndImageDialog(context,tip,R.drawable.icon_samsung_common);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                requestOverlaysPermission(context);
                return true;
            }
        });
        dialog.show();
    }

    private void requestOverlaysPermission(Context context) {
        try {
            // ACTION_MANAGE_OVERLAY_PERMISSION with a "package:" URI opens the
            // draw-over-other-apps toggle for this app directly instead of the general list.
            Uri packageURI = Uri.parse("package:"+context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,packageURI);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context,"进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
            Log.e(TAG,e.getMessage());
        }
    }

    /**
     * Reads the flag stored under the same key that requestBatteryWhitePermission passes to
     * showRequestPermissionDialog, and defaults to false when nothing is stored. The cast assumes
     * a Boolean is kept under that key.
     */
    @Override
    public boolean checkBatteryWhitePermission(Context context) {
        return (boolean) SharedPreferencesUtil.getData("app_battery_white_settings", false);
    }

    /**
     * The user is sent to the app-details page rather than to a battery-specific screen, because
     * the tip tells them to pick the battery optimisation entry from there.
     */
    @Override
    public void requestBatteryWhitePermission(Activity activity, final CallBackListener listener) {
        String tip = "选择<font color='#1ea1f9'>【电池】-【优化电池使用量】</font>，找到 " + activity.getString(R.string.app_name) + " 请设置为<font color='#1ea1f9'>【不优化】</font>";
        GuidTipAndImageDialog dialog = new GuidTipAndImageDialog(activity,tip,R.drawable.icon_samsung_common);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                requestBatteryWhite(activity);
                showRequestPermissionDialog(activity,"您已经将【后台耗电】，调整为【不优化】了吗？","app_battery_white_settings", listener);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Opens the app-details page for this package through a data URI built with Uri.fromParts; a
     * launch failure is caught and shown as the manual-setup toast.
     */
    private void requestBatteryWhite(Activity activity) {
        try{
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",activity.getPackageName(),null));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity,"进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
            Log.e(TAG,e.getMessage());
        }

    }

    /**
     * Uses the same app-details page as the battery flow, but the answer is kept under
     * app_background_run_settings, separate from the battery key.
     */
    @Override
    public void requestBackgroundPersisson(Activity activity, final CallBackListener listener) {
        GuidTipAndImageDialog dialog = new GuidTipAndImageDialog(activity,"选择<font color='#1ea1f9'>【电池】</font>,并开启<font color='#1ea1f9'>【允许后台活动】</font>",R.drawable.icon_samsung_common);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                requestBackground(activity);
                showRequestPermissionDialog(activity,"您已经将【允许后台活动】，调整为【允许】了吗？","app_background_run_settings", listener);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Same launch as requestBatteryWhite: the app-details page for this package, with any failure
     * turned into a toast rather than thrown.
     */
    private void requestBackground(Activity activity) {
        try{
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",activity.getPackageName(),null));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity,"进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
            Log.e(TAG,e.getMessage());
        }
    }
}
