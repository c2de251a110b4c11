/*
 * vivo variant of BasePermission with four requests and one stored check. The auto-start,
 * lock-screen and background requests each show a GuidTipDialog. On confirm, they open a vivo page
 * through openSettings, which falls back to this app's details page, and then call
 * showRequestPermissionDialog with the matching PermissionFactory key and the caller's listener.
 * checkLockPermission reads the lock-screen key back from SharedPreferencesUtil. The overlay
 * request opens the permission page through startFirst only, and hands over to BasePermission's
 * overlay flow when no page starts.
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
import com.mirinix.mirinix.utils.SharedPreferencesUtil;

/**
 * vivo / iQOO 手机 (Funtouch OS / OriginOS). Auto-start is set in i管家's background start-up list;
 * lock-screen display, background pop-ups and the floating window on the app's permission page.
 * The first three cannot be read back, so each is stored when the user confirms it.
 */
public class VivoPermission extends BasePermission {
    private static final String TAG = "VivoPermission";

    @Override
    public void requestAutoStartPermission(Activity activity, final CallBackListener listener) {
        String tip = "找到 " + activity.getString(R.string.app_name) + " 并开启<font color='#1ea1f9'>【自启动】</font>";
        GuidTipDialog dialog = new GuidTipDialog(activity, tip);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                // Tried in order: the permission manager's background start-up list, then two
                // com.iqoo.secure pages. The details page opens if none of them starts.
                openSettings(activity,
                        component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                        component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
                        component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                showRequestPermissionDialog(activity, "您已经将【自启动】，调整为【允许】了吗？",
                        PermissionFactory.KEY_PERMISSION_AUTO_START_SETTINGS, listener);
                return true;
            }
        });
        dialog.show();
    }

    @Override
    public boolean checkLockPermission(Context context) {
        // Reads the value under the lock-screen key with false as the default. The result stays
        // false until the lock-screen confirmation has stored a value there.
        return (boolean) SharedPreferencesUtil.getData(PermissionFactory.KEY_PERMISSION_LOCK_SCREEN_SETTINGS, false);
    }

    @Override
    public void requestLockPermission(Activity activity, final CallBackListener listener) {
        GuidTipDialog dialog = new GuidTipDialog(activity,
                "选择<font color='#1ea1f9'>【锁屏显示】</font>，请设置为<font color='#1ea1f9'>【允许】</font>");
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                // Lock-screen display and background pop-ups share the same per-app permission
                // page; the tip tells the user which row to pick.
                openSettings(activity, permissionPages(activity));
                showRequestPermissionDialog(activity, "您已经将【锁屏显示】，调整为【允许】了吗？",
                        PermissionFactory.KEY_PERMISSION_LOCK_SCREEN_SETTINGS, listener);
                return true;
            }
        });
        dialog.show();
    }

    @Override
    public void requestBackgroundPersisson(Activity activity, final CallBackListener listener) {
        GuidTipDialog dialog = new GuidTipDialog(activity,
                "选择<font color='#1ea1f9'>【后台弹出界面】</font>，请设置为<font color='#1ea1f9'>【允许】</font>");
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                openSettings(activity, permissionPages(activity));
                // Uses KEY_PERMISSION_BACKGROUND_RUN_SETTING, the same key the other vendor
                // classes pass for their background setting.
                showRequestPermissionDialog(activity, "您已经将【后台弹出界面】，调整为【允许】了吗？",
                        PermissionFactory.KEY_PERMISSION_BACKGROUND_RUN_SETTING, listener);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * The overlay grant is read back by the system check, so no confirmation is asked; without
     * vivo's permission page the standard overlay flow runs.
     */
    @Override
    public void requestOverlaysPermission(final Context context, final CallBackListener listener) {
        // Built with a plain Context, unlike the other requests, so startFirst may have to add
        // FLAG_ACTIVITY_NEW_TASK here.
        GuidTipDialog dialog = new GuidTipDialog(context,
                "选择<font color='#1ea1f9'>【悬浮窗】</font>，请设置为<font color='#1ea1f9'>【允许】</font>");
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                // Uses startFirst, not openSettings. When no vivo page starts, the details page is
                // skipped in favour of BasePermission's overlay request.
                if (!startFirst(context, permissionPages(context))) {
                    // The qualified VivoPermission.super is required inside the anonymous
                    // listener. A bare super would refer to the listener's own supertype and could
                    // not reach BasePermission's method.
                    VivoPermission.super.requestOverlaysPermission(context, listener);
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Explicit-component intent with no action or extras.
     */
    private static Intent component(String pkg, String cls) {
        return new Intent().setComponent(new ComponentName(pkg, cls));
    }

    /** This app's page in vivo's permission manager, newer then older. */
    private Intent[] permissionPages(Context context) {
        Intent page = component("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        // Both pages carry this app's package name in the packagename extra.
        page.putExtra("packagename", context.getPackageName());
        Intent oldPage = component("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        oldPage.putExtra("packagename", context.getPackageName());
        return new Intent[]{page, oldPage};
    }

    /** Starts the first candidate that checkAPP accepts; false when none is started. */
    private boolean startFirst(Context context, Intent... candidates) {
        // Candidates are tried in array order. One that checkAPP rejects, or that throws on start,
        // moves the loop on to the next.
        for (Intent candidate : candidates) {
            if (checkAPP(context, candidate)) {
                // Matters for requestOverlaysPermission, whose context may not be an Activity.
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
        // A false result makes requestOverlaysPermission fall back to the base flow and
        // openSettings show the details page.
        return false;
    }

    /** The first candidate startFirst can start, or else this app's details page. */
    private void openSettings(Context context, Intent... candidates) {
        if (startFirst(context, candidates)) {
            return;
        }
        // Standard details page for this package. It is the target on any phone where none of the
        // listed vivo pages can be started.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(details);
        } catch (Exception e) {
            // Shown only when even the details page cannot be started; the error is not passed on.
            Toast.makeText(context, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }
}
