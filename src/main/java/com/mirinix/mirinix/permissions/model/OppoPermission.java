/*
 * Handles permission guidance for this ROM, branching on the major OS version that getVersionNo
 * parses from RomUtil's version string. Each request method shows a guide dialog and acts only
 * after the user confirms it. Auto-start and overlay requests then walk an ordered list of
 * settings screens and start the first one checkAPP accepts, while the battery request hands off
 * to the base class. The lock-screen and background checks report granted, and only the auto-start
 * path follows up with showRequestPermissionDialog under app_auto_start_settings.
 */
package com.mirinix.mirinix.permissions.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.permissions.BasePermission;
import com.mirinix.mirinix.permissions.CallBackListener;
import com.mirinix.mirinix.permissions.utils.RomUtil;
import com.mirinix.mirinix.permissions.views.GuidDialogListener;
import com.mirinix.mirinix.permissions.views.GuidImageDialog;
import com.mirinix.mirinix.permissions.views.GuidTipAndImageDialog;

/**
 * Oppo 手机权限
 */
public class OppoPermission extends BasePermission {
    private static final String TAG = "OppoPermission";

    @Override
    public void requestAutoStartPermission(Activity activity, final CallBackListener listener) {
        // Major version 7 and above gets the newer guide image. Anything lower, including the 0
        // returned when the version cannot be parsed, gets the older one; for example, a parsed 5
        // picks oppo_6_boot.
        int imageId;
        if(getVersionNo() >= 7) {
            imageId = R.drawable.oppo_boot_guide;
        } else {
            imageId = R.drawable.oppo_6_boot;
        }
        GuidImageDialog dialog = new GuidImageDialog(activity,imageId);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                requestAutoStart(activity);
                showRequestPermissionDialog(activity,
                        "您已经将【自启动】和【关联启动】，调整为【允许】了吗？",
                        "app_auto_start_settings", listener);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Tries candidate settings screens in a fixed order, starts the first one checkAPP accepts and
     * returns at once, so later candidates are never reached. The packageName extra, and from
     * version 5 the action and data, stay on the same Intent object for every candidate;
     * setClassName only swaps the target component.
     */
    private void requestAutoStart(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("packageName", activity.getPackageName());
        // From major version 5 the generic app-details screen is tried first; for version 4 or an
        // unparsed 0 the code goes straight to the vendor screens.
        if(getVersionNo() >= 5) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // Clearing the component leaves this intent to be resolved by its action and data
            // alone rather than by an explicit class.
            intent.setComponent(null);
            if(checkAPP(activity,intent)) {
                activity.startActivity(intent);
                return;
            }
        }

        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
        if(checkAPP(activity,intent)) {
            activity.startActivity(intent);
            return;
        }

        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
        if(checkAPP(activity,intent)) {
            activity.startActivity(intent);
            return;
        }
        intent.setClassName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity");
        if(checkAPP(activity,intent)) {
            activity.startActivity(intent);
            return;
        }
        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionTopActivity");
        if(checkAPP(activity,intent)) {
            activity.startActivity(intent);
            return;
        }

        intent.setClassName("com.oppo.safe","com.oppo.safe.permission.PermissionTopActivity");
        if(checkAPP(activity,intent)) {
            activity.startActivity(intent);
            return;
        }
        intent.setClassName("com.color.safecenter","com.color.safecenter.permission.PermissionTopActivity");
        if(checkAPP(activity,intent)) {
            activity.startActivity(intent);
            return;
        }
        intent.setClassName("com.color.safecenter","com.coloros.privacypermissionsentry.PermissionTopActivity");
        if(checkAPP(activity,intent)) {
            activity.startActivity(intent);
            return;
        }
        // This last candidate is started without a check; if it is absent, the user is told to
        // set it by hand.
        intent.setClassName("com.coloros.safecenter","com.coloros.privacypermissionsentry.PermissionTopActivity");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a tip dialog with HTML-coloured text and the guide image; confirming it opens the
     * overlay settings through requestOverlays, with no follow-up confirmation dialog.
     */
    @Override
    public void requestOverlaysPermission(final Context context, final CallBackListener listener) {
        GuidTipAndImageDialog dialog = new GuidTipAndImageDialog(context,"找到<font color='#1ea1f9'>【悬浮窗】</font>，请设置为<font color='#1ea1f9'>【允许】</font>",R.drawable.guide_oppo);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                requestOverlays(context);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Walks the floating-window screens the same way requestAutoStart walks the auto-start
     * screens, but the generic details screen is tried first only from major version 6 rather than
     * 5. Every vendor candidate here is checked, and a fresh app-details intent is the final
     * fallback.
     */
    public void requestOverlays(Context context) {
        Intent intent = new Intent();
        intent.putExtra("packageName", context.getPackageName());
        if(getVersionNo() >= 6) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            if(checkAPP(context,intent)) {
                context.startActivity(intent);
                return;
            }
        }
        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity");
        if(checkAPP(context,intent)) {
            context.startActivity(intent);
            return;
        }
        intent.setClassName("com.color.safecenter", "com.color.safecenter.permission.floatwindow.FloatWindowListActivity");
        if(checkAPP(context,intent)) {
            context.startActivity(intent);
            return;
        }
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
        if(checkAPP(context,intent)) {
            context.startActivity(intent);
            return;
        }
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
        if(checkAPP(context,intent)) {
            context.startActivity(intent);
            return;
        }
        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionTopActivity");
        if(checkAPP(context,intent)) {
            context.startActivity(intent);
            return;
        }
        intent.setClassName("com.oppo.safe","com.oppo.safe.permission.PermissionTopActivity");
        if(checkAPP(context,intent)) {
            context.startActivity(intent);
            return;
        }
        intent.setClassName("com.color.safecenter","com.color.safecenter.permission.PermissionTopActivity");
        if(checkAPP(context,intent)) {
            context.startActivity(intent);
            return;
        }
        intent.setClassName("com.color.safecenter","com.coloros.privacypermissionsentry.PermissionTopActivity");
        if(checkAPP(context,intent)) {
            context.startActivity(intent);
            return;
        }
        intent.setClassName("com.coloros.safecenter","com.coloros.privacypermissionsentry.PermissionTopActivity");
        // Only the last vendor candidate is wrapped in try/catch, so an exception while checking
        // or starting it is printed and control falls through to the fallback below.
        try{
            if (checkAPP(context,intent)) {
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new Intent drops the vendor class name and the packageName extra, so the fallback
        // targets the standard app-details page. This start is not guarded, so if it cannot
        // resolve, the exception propagates out of this method.
        intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Reports the permission as granted without inspecting anything on this ROM.
     */
    @Override
    public boolean checkLockPermission(Context context) {
        return true;
    }

    /**
     * Likewise returns true with no check.
     */
    @Override
    public boolean checkBackgroundPersisson(Context context) {
        return true;
    }

    @Override
    public void requestBatteryWhitePermission(final Activity activity, final CallBackListener listener) {
        int imageId;
        // Only a major version of exactly 6 gets the version-6 power image; 5, 7 or an unparsed 0
        // all fall through to power_tips_oppo.
        if(getVersionNo() == 6) {
            imageId = R.drawable.oppo_6_power;
        } else {
            imageId = R.drawable.power_tips_oppo;
        }
        GuidImageDialog dialog = new GuidImageDialog(activity,imageId);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                requestBatteryWhite(activity, listener);
                return true;
            }
        });
        dialog.show();
    }

    private void requestBatteryWhite(Activity activity, CallBackListener listener) {
        // Calls the inherited BasePermission implementation explicitly; calling
        // requestBatteryWhitePermission without super would re-enter this override and show the
        // guide dialog again.
        super.requestBatteryWhitePermission(activity, listener);
    }

    /**
     * Parses the major version: the first character is skipped, and the digits up to the first dot
     * (or to the end) are parsed. For example, a string such as "V7.1" gives 7 and "V11" gives 11.
     * A null or empty string, a one-character string, a dot in the first position, or non-numeric
     * text all yield 0.
     */
    public static int getVersionNo() {
        String versionNama = RomUtil.getOppoOSVersion();
        try {
            if(TextUtils.isEmpty(versionNama)) {
                return 0;
            }
            int length = versionNama.length();
            return Integer.parseInt(versionNama.substring(1,versionNama.contains(".") ? versionNama.indexOf(".") : length));
        } catch (Exception e) {
            return 0;
        }
    }
}
