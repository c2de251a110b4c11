/*
 * Huawei variant of BasePermission. Each request shows a GuidTipDialog with HTML-styled guidance.
 * On confirm, it opens the phone manager's app-launch page and then calls
 * showRequestPermissionDialog with that permission's PermissionFactory key and the caller's
 * listener. Opening a page tries each candidate intent in order through startFirst, and
 * openSettings falls back to this app's system details page when none starts.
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
import com.mirinix.mirinix.permissions.PermissionFactory;
import com.mirinix.mirinix.permissions.views.GuidDialogListener;
import com.mirinix.mirinix.permissions.views.GuidTipDialog;

/**
 * Huawei / Honor 华为手机 (EMUI). Auto-start and background activity are both set on the phone
 * manager's app-launch page, which an app cannot read back, so each is stored when the user
 * confirms it.
 */
public class HuaWeiPermission extends BasePermission {
    private static final String TAG = "HuaWeiPermission";

    /**
     * Package that owns all three app-launch activities in appLaunchPages.
     */
    private static final String SYSTEM_MANAGER = "com.huawei.systemmanager";

    @Override
    public void requestAutoStartPermission(Activity activity, final CallBackListener listener) {
        // The tip joins the app name with inline font tags, and the highlighted parts name the
        // switches to change.
        String tip = "找到 " + activity.getString(R.string.app_name)
                + " 关闭<font color='#1ea1f9'>【自动管理】</font>，并开启<font color='#1ea1f9'>【允许自启动】【允许关联启动】</font>";
        GuidTipDialog dialog = new GuidTipDialog(activity, tip);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                // openSettings never reports failure, so the confirmation is asked whether or not
                // any page could be started.
                openSettings(activity, appLaunchPages());
                showRequestPermissionDialog(activity, "您已经将【自启动】和【关联启动】，调整为【允许】了吗？",
                        PermissionFactory.KEY_PERMISSION_AUTO_START_SETTINGS, listener);
                return true;
            }
        });
        dialog.show();
    }

    @Override
    public void requestBackgroundPersisson(Activity activity, final CallBackListener listener) {
        String tip = "找到 " + activity.getString(R.string.app_name)
                + " 关闭<font color='#1ea1f9'>【自动管理】</font>，并开启<font color='#1ea1f9'>【允许后台活动】</font>";
        GuidTipDialog dialog = new GuidTipDialog(activity, tip);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                // Background activity goes to the same launch page as auto-start; only the tip and
                // the key differ.
                openSettings(activity, appLaunchPages());
                showRequestPermissionDialog(activity, "您已经将【后台活动】，调整为【允许】了吗？",
                        PermissionFactory.KEY_PERMISSION_BACKGROUND_RUN_SETTING, listener);
                return true;
            }
        });
        dialog.show();
    }

    /** The phone manager's app-launch page: EMUI 8 and later, EMUI 5 to 7, then older. */
    private Intent[] appLaunchPages() {
        String[] classes = {
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity",
                "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"};
        // One intent per class, each an explicit component with no action, so only that activity
        // can match.
        Intent[] intents = new Intent[classes.length];
        for (int i = 0; i < classes.length; i++) {
            intents[i] = new Intent().setComponent(new ComponentName(SYSTEM_MANAGER, classes[i]));
        }
        return intents;
    }

    /** Starts the first candidate that checkAPP accepts; false when none is started. */
    private boolean startFirst(Context context, Intent... candidates) {
        // Order matters. If checkAPP rejects index 0 and accepts index 1, index 1 is started and
        // index 2 is never tried.
        for (Intent candidate : candidates) {
            if (checkAPP(context, candidate)) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // In this class every caller passes an Activity, so the flag is not added.
                if (!(context instanceof Activity)) {
                    candidate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(candidate);
                    return true;
                } catch (Exception e) {
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
            }
        }
        // Also false for an empty candidate list.
        return false;
    }

    /** The first candidate startFirst can start, or else this app's details page. */
    private void openSettings(Context context, Intent... candidates) {
        if (startFirst(context, candidates)) {
            return;
        }
        // Fallback to the standard app details page, addressed as package:<this app's package
        // name>.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(details);
        } catch (Exception e) {
            // Last resort: a toast asks the user to set it by hand, and the exception is not
            // rethrown.
            Toast.makeText(context, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }
}
