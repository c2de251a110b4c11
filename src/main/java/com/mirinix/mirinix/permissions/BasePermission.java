/*
 * Checks and requests a fixed set of Android permissions and settings-based grants behind
 * IPermissionManager. Runtime permissions go through checkSelfPermission and requestPermissions
 * with the shared PermissionFactory request code. Special grants such as all-files access, write
 * settings, overlays, battery optimization and notification listener access open system settings
 * screens instead, so callers must recheck after the user returns. Auto-start and background-run
 * are read from SharedPreferencesUtil flags, which showRequestPermissionDialog sets only when the
 * user confirms. getCallShowPermission runs the checks in a fixed order and builds one
 * PermissionItem for each that fails.
 */
package com.mirinix.mirinix.permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.permissions.views.CheckPermissionDialog;
import com.mirinix.mirinix.permissions.views.GuidDialogListener;
import com.mirinix.mirinix.permissions.views.GuidTipAndImageDialog;
import com.mirinix.mirinix.utils.OSType;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BasePermission implements IPermissionManager {
    private final static String TAG = "BasePermission";

    @Override
    public boolean checkStoragePermission(Context context) {
        // On Android 11 and later only all-files access counts, reported by
        // Environment.isExternalStorageManager; the legacy read/write runtime permissions are not
        // consulted on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                return true;
            } else {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M up to Q both read and write must be granted; if either one is missing the
            // result is false.
            int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            // Below M permissions are granted at install time, so storage always counts as
            // available.
            return true;
        }
    }

    @Override
    public void requestStoragePermission(Activity activity) {
        //Android 11 及以上获取所有文件权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Opens this package's all-files access settings page; no grant result is delivered,
            // so the caller must call checkStoragePermission again in onActivityResult under
            // PERMISSION_REQUESt_CODE.
            Intent i = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            i.setData(uri);
            activity.startActivityForResult(i, PermissionFactory.PERMISSION_REQUESt_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M to Q an explanatory dialog is shown first, and the runtime request fires only
            // from its negative button; closing the dialog any other way sends no request. Below M
            // no branch runs, which matches checkStoragePermission returning true there.
            AlertDialog mDialog = new AlertDialog.Builder(activity).create();
            mDialog.setIcon(R.mipmap.ic_launcher);
            mDialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
            mDialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问存储权限。");
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
                @SuppressLint({"NewApi", "LocalSuppress"})
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The outcome arrives in this activity's onRequestPermissionsResult with
                    // PERMISSION_REQUESt_CODE.
                    activity.requestPermissions(new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            PermissionFactory.PERMISSION_REQUESt_CODE);
                }
            });
            mDialog.show();
        }

    }

    @Override
    public void requestStoragePermission(Fragment fragment) {
        //Android 11 及以上获取所有文件权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent i = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The fragment must be attached, because getActivity() supplies both the package name
            // and, below, the dialog's context.
            Uri uri = Uri.parse("package:" + fragment.getActivity().getPackageName());
            i.setData(uri);
            // Starting from the fragment routes the result to the fragment's own onActivityResult
            // rather than only to the host activity.
            fragment.startActivityForResult(i, PermissionFactory.PERMISSION_REQUESt_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlertDialog mDialog = new AlertDialog.Builder(fragment.getActivity()).create();
            mDialog.setIcon(R.mipmap.ic_launcher);
            mDialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
            mDialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问存储权限。");
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Requesting through the fragment delivers the outcome to the fragment's
                    // onRequestPermissionsResult.
                    fragment.requestPermissions(new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            PermissionFactory.PERMISSION_REQUESt_CODE);
                }
            });
            mDialog.show();
        }

    }

    @Override
    public boolean checkPhonePermission(Context context) {
        // From O onward the phone group also covers ANSWER_PHONE_CALLS and READ_CALL_LOG, and all
        // four must be granted; below O only CALL_PHONE and READ_PHONE_STATE are checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int phoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            int phoneStateReadPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            int phoneStateanswerCall = ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS);
            int phoneStatereadCall = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG);
            if (phoneState == PackageManager.PERMISSION_GRANTED && phoneStateReadPhoneState == PackageManager.PERMISSION_GRANTED &&
                    phoneStateanswerCall == PackageManager.PERMISSION_GRANTED && phoneStatereadCall == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            int phoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            int phoneStateReadPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (phoneState == PackageManager.PERMISSION_GRANTED && phoneStateReadPhoneState == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void requestPhonePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Requests exactly the set that checkPhonePermission tests at this SDK level, so
            // granting everything makes that check pass.
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.ANSWER_PHONE_CALLS},
                    PermissionFactory.PERMISSION_REQUESt_CODE);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_STATE},
                    PermissionFactory.PERMISSION_REQUESt_CODE);
        }

    }

    @Override
    public boolean checkContactsPermission(Context context) {
        // Contacts count as granted only when both read and write are granted.
        int contactsState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        int contactsStateWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS);
        if (contactsState == PackageManager.PERMISSION_GRANTED && contactsStateWrite == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void requestContactsPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS},
                PermissionFactory.PERMISSION_REQUESt_CODE);
    }

    @Override
    public boolean checkModifySettingPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // WRITE_SETTINGS is a special permission; canWrite reflects the toggle on the page
            // opened by requestModifySettingPermission.
            return Settings.System.canWrite(context);
        } else {
            return true;
        }
    }

    @Override
    public void requestModifySettingPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Opens this package's write-settings page with no result callback, so the caller has
            // to recheck later, for example on resume. Below M nothing is launched.
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }

    }

    @Override
    public boolean checkOverlaysPermission(Context context) {
        // Before M the overlay grant is an app-op. From KitKat it is read with
        // AppOpsManager.checkOp, and any exception there logs and returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr;
                int mode = 1;
                try {
                    appOpsMgr = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
                    mode = appOpsMgr.checkOp(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    return false;
                }

                // Only MODE_ALLOWED counts as granted; ignored, errored or default modes all give
                // false.
                return mode == AppOpsManager.MODE_ALLOWED ;
            }else{
                // Below KitKat overlays are treated as always allowed.
                return true;
            }
        }
        // From M onward every branch returns Settings.canDrawOverlays, so the result is the same
        // whatever Build.BRAND is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        } else if (Build.BRAND.toLowerCase().equals("oppo") || Build.BRAND.toLowerCase().equals("realme")) {
            return Settings.canDrawOverlays(context);
        } else {
            return Settings.canDrawOverlays(context);
        }

    }


    @Override
    public void requestOverlaysPermission(Context context, CallBackListener listener) {
        try {
            // Opens this package's overlay settings page. Any launch failure is caught and shown
            // as a toast rather than thrown, and the caller must recheck with
            // checkOverlaysPermission afterwards.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    public boolean checkAutoStartPermission(Context context) {
        // The system offers no query for auto-start here, so this returns the flag that
        // showRequestPermissionDialog stores under "app_auto_start_settings". It stays false until
        // the user confirms once, and stays true afterwards even if the setting is later changed.
        return (boolean) SharedPreferencesUtil.getData("app_auto_start_settings", false);
    }

    @Override
    public void requestAutoStartPermission(Activity activity, CallBackListener listener) {
        String content = "找到 " + activity.getString(R.string.app_name) + " 并设置为允许<font color='#1ea1f9'>【自启动】</font>。";
        // A guide dialog with text and an image is shown first; the settings page opens only when
        // the user confirms it.
        GuidTipAndImageDialog dialog = new GuidTipAndImageDialog(activity, content, R.drawable.icon_xiaomi_auto_run);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                Intent intent = new Intent();
                // For SDK 9 and later the standard application-details screen for this package is
                // used. The SDK 8 branch instead targets the older InstalledAppDetails activity
                // and passes the package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    intent.setComponent(null);
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                    intent.setComponent(null);
                }
                activity.startActivity(intent);
                // The confirmation dialog is queued right after the settings screen is launched.
                // Answering yes there writes the flag that checkAutoStartPermission reads and
                // fires the listener.
                showRequestPermissionDialog(activity, "您已经将【自启动】，调整为【允许】了吗？", "app_auto_start_settings", listener);
                return true;
            }
        });
        dialog.show();


    }

    @Override
    public boolean checkDefaultCallPermission(Context context) {
        // Always reports granted, and requestDefaultCallPermission does nothing.
        return true;
    }

    @Override
    public void requestDefaultCallPermission(Activity activity, CallBackListener listener) {

    }

    @Override
    public boolean checkLockPermission(Context context) {
        // Always true, so getCallShowPermission never adds the lock-screen item, and
        // requestLockPermission does nothing.
        return true;
    }

    @Override
    public void requestLockPermission(Activity activity, CallBackListener listener) {

    }

    @Override
    public boolean checkBatteryWhitePermission(Context context) {
        // Below M there is no battery optimization, so the check passes. From M it passes only if
        // this package is exempt, and a missing PowerManager gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                return pm.isIgnoringBatteryOptimizations(context.getPackageName());
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void requestBatteryWhitePermission(Activity activity, CallBackListener listener) {
        Intent intent = new Intent();
        try {

            // When OSType.isAndroidNDK() is true, a specific settings activity is targeted by
            // component; otherwise the app-details screen is used, chosen by SDK level as in
            // requestAutoStartPermission. Any launch failure becomes a toast.
            if (OSType.isAndroidNDK()) {
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$BgOptimizeAppListActivity"));
            } else if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                intent.setComponent(null);
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                intent.setComponent(null);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "进入设置页面失败，请在系统”设置“中手动设置", Toast.LENGTH_LONG).show();
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean checkBackgroundPersisson(Context context) {
        // Same stored-flag approach as checkAutoStartPermission, using the key
        // "app_background_run_settings".
        return (boolean) SharedPreferencesUtil.getData("app_background_run_settings", false);
    }

    @Override
    public void requestBackgroundPersisson(Activity activity, CallBackListener listener) {
        // The app-details screen is launched first and the confirmation dialog is queued straight
        // after. Confirming sets the flag read by checkBackgroundPersisson and then fires the
        // listener.
        requestBackground(activity);
        showRequestPermissionDialog(activity, "您已经将【后台显示】，调整为【允许】了吗？", "app_background_run_settings", listener);
    }


    private void requestBackground(Activity context) {
        try {
            Intent i = new Intent();
            // The app-details page for this package is opened in a new task; any launch failure is
            // caught and shown as a toast.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean checkNotificationPermission(Context context) {
        // Grants count only when this package is an enabled notification listener; this is
        // listener access, not the permission to post notifications.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        return packageNames.contains(context.getPackageName());
    }

    @Override
    public void requestNotificationPermission(Activity activity, CallBackListener listener) {
        String content = "找到 " + activity.getString(R.string.app_name) + " 并开启<font color='#1ea1f9'>【通知权限】</font>";
        GuidTipAndImageDialog dialog = new GuidTipAndImageDialog(activity, content, R.drawable.icon_common_notification);
        dialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                // Confirming opens the listener settings directly, and no flag is stored, because
                // checkNotificationPermission queries the system itself.
                requestNotification(activity);
                return true;
            }
        });
        dialog.show();
    }


    private void requestNotification(Context context) {
        try {
            Intent intent;
            // Both SDK branches build the same notification-listener settings intent.
            if (Build.VERSION.SDK_INT >= 22) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            }
            // NEW_TASK is added because the parameter is a plain Context, and starting an activity
            // from a non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public List<PermissionItem> getCallShowPermission(Context context) {
        // The order of the checks fixes the order of the list. For example, if only overlay and
        // notification access are missing, the result holds exactly those two items, overlay
        // first. If everything is granted the list is empty.
        List<PermissionItem> datas = new ArrayList<>();
        try {
            if (!checkPhonePermission(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_CALL);
                item.setResId(R.drawable.icon_call_phone);
                item.setTitle(context.getString(R.string.permission_show_call_server));
                item.setDescription(context.getString(R.string.permission_show_call_server_desc));
                datas.add(item);
            }
            if (!checkContactsPermission(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_CONTACTS);
                item.setResId(R.drawable.icon_constacts);
                item.setTitle(context.getString(R.string.permission_read_contacts));
                item.setDescription(context.getString(R.string.permission_read_contacts_desc));
                datas.add(item);
            }
            if (!checkModifySettingPermission(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_SETTING_SYSTEM);
                item.setResId(R.drawable.icon_set_system);
                item.setTitle(context.getString(R.string.permission_set_system));
                item.setDescription(context.getString(R.string.permission_set_system_desc));
                datas.add(item);
            }
            if (!checkOverlaysPermission(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_FLOAT_WINDOW);
                item.setResId(R.drawable.icon_flow_window);
                item.setTitle(context.getString(R.string.permission_manage_overlay));
                item.setDescription(context.getString(R.string.permission_manage_overlay_desc));
                datas.add(item);
            }
            if (!checkAutoStartPermission(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_AUTO_START);
                item.setResId(R.drawable.icon_auto_run);
                item.setTitle(context.getString(R.string.permission_application_details_settings));
                item.setDescription(context.getString(R.string.permission_application_details_settings_desc));
                datas.add(item);
            }

            if (!checkLockPermission(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_LOCK_SCREEN);
                item.setResId(R.drawable.icon_lockscreen);
                item.setTitle(context.getString(R.string.permission_lock_screen));
                item.setDescription(context.getString(R.string.permission_lock_screen_desc));
                datas.add(item);
            }

            if (!checkBatteryWhitePermission(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_BATTERY_WHITE);
                item.setResId(R.drawable.icon_battery_white);
                item.setTitle(context.getString(R.string.permission_battery_white));
                item.setDescription(context.getString(R.string.permission_battery_white_desc));
                datas.add(item);
            }

            if (!checkBackgroundPersisson(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_BACK_RUN);
                item.setResId(R.drawable.icon_background_run);
                item.setTitle(context.getString(R.string.permission_background_run));
                item.setDescription(context.getString(R.string.permission_background_run_desc));
                datas.add(item);
            }
            if (!checkNotificationPermission(context)) {
                PermissionItem item = new PermissionItem();
                item.setType(PermissionType.PERMISSION_NOTIFICATION);
                item.setResId(R.drawable.icon_notification_permission);
                item.setTitle(context.getString(R.string.permission_notification));
                item.setDescription(context.getString(R.string.permission_notification_desc));
                datas.add(item);
            }

        } catch (Exception e) {
            // Any exception stops the remaining checks but still returns the items collected so
            // far. The list is never null.
            Log.e(TAG, e.getMessage());

        }

        return datas;
    }


    /**
     * Returns true as soon as one activity resolved for the intent with MATCH_DEFAULT_ONLY is
     * exported and requires no permission. It returns false when no activity resolves or none
     * qualifies.
     */
    public boolean checkAPP(Context context, Intent intent) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.exported
                    && TextUtils.isEmpty(resolveInfo.activityInfo.permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a CheckPermissionDialog asking whether the user changed the setting. Confirming stores
     * true under key and then calls the listener if one is given; cancelling changes nothing, so
     * the matching check stays false. The key must be the same string its check method reads.
     */
    public void showRequestPermissionDialog(Activity activity, String message, final String key, final CallBackListener listener) {
        final CheckPermissionDialog dialog = new CheckPermissionDialog(activity, message);
        dialog.setListener(new CheckPermissionDialog.PermissionResultDialogListener() {
            @Override
            public void onSure() {
                SharedPreferencesUtil.putData(key, true);
                if (listener != null) {
                    listener.callBack();
                }
            }

            @Override
            public void onCanncel() {

            }
        });
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread. The dialog appears 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 500);
    }
}
