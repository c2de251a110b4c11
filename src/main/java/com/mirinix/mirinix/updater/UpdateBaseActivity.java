package com.mirinix.mirinix.updater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.ApkUpdateInfo;
import com.mirinix.mirinix.utils.AppUtil;
import com.mirinix.mirinix.utils.NetWorkUtil;
import com.mirinix.mirinix.utils.OnDialogClickListener;
import com.mirinix.mirinix.utils.ResUtil;

/**
 * Base screen for the update flow: it reads the ApkUpdateInfo that launchActivity passes under the
 * "apk_info" extra, and a subclass starts the download through download(). If a download is
 * already running, that call only signals downloadStart to the listener. Otherwise it runs the
 * storage permission check, then checkDownload, which may start UpdateService and may ask for
 * confirmation when not on Wi-Fi. Last comes doDownload, which starts the transfer through
 * AppUpdateUtils and registers the subclass's listener there.
 */
public abstract class UpdateBaseActivity extends AppCompatActivity {

    public ApkUpdateInfo apkUpdateInfo;

    public static final String permission = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static final int PERMISSION_CODE = 1001;

    /**
     * This initializer calls the abstract method during construction, before any subclass field
     * initializers run, so an override must not depend on the subclass's own fields; it may return
     * null, which both uses check.
     */
    private AppDownloadListener appDownloadListener = obtainDownloadListener();

    public abstract AppDownloadListener obtainDownloadListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left null when the activity is started without the extra; it is read only here, so a
        // later intent does not update it.
        apkUpdateInfo = getIntent().getParcelableExtra("apk_info");
    }

    public void cancelTask() {
        AppUpdateUtils.getInstance().cancelTask();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after finish so that closing uses the dialog enter/out animations instead
        // of the default transition.
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_out);
    }

    public void requestPermission() {
        // Below API 23 the permission is granted at install time, and from API 33 it is never
        // granted (the APK goes to the app's own files folder, which needs none), so the download
        // check runs immediately. Otherwise, when it is not yet granted, the flow waits for the
        // request result under PERMISSION_CODE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkDownload();
        } else {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                checkDownload();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied permission, or an empty result from a cancelled request, ends the flow here
        // with no listener callback.
        if (requestCode == PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkDownload();
        }
    }

    public void download() {
        if(!AppUpdateUtils.isDownloading()){
            requestPermission();
        }else{
            if(appDownloadListener != null){
                // No second download is started and the listener is not registered again; it is
                // only told that a download is under way.
                appDownloadListener.downloadStart();
            }
        }
    }

    private void checkDownload() {
        if (AppUpdateUtils.getInstance().getUpdateConfig().isShowNotification()) {
            startService(new Intent(UpdateBaseActivity.this, UpdateService.class));
        }
        if (AppUpdateUtils.getInstance().getUpdateConfig().isAutoDownloadBackground()) {
            doDownload();
        } else {
            // Any network type other than "wifi", including none, asks the user first; Cancel only
            // dismisses the dialog, so nothing is downloaded.
            if (!"wifi".equals(NetWorkUtil.getCurrentNetType(UpdateBaseActivity.this))) {
                AppUtil.showDialog(UpdateBaseActivity.this, ResUtil.getString(R.string.wifi_tips), new OnDialogClickListener() {
                    @Override
                    public void onOkClick(DialogInterface dialog) {
                        dialog.dismiss();
                        doDownload();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }, true, ResUtil.getString(R.string.update_tips), ResUtil.getString(R.string.cancel), ResUtil.getString(R.string.update_confirm));
            } else {
                doDownload();
            }
        }
    }

    private void doDownload(){
        AppUpdateUtils.getInstance().download(apkUpdateInfo);
        if (appDownloadListener != null) {
            AppUpdateUtils.getInstance().addAppDownloadListener(appDownloadListener);
        }
    }


    public static void launchActivity(Context context, ApkUpdateInfo apkInfo, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK allows starting from a non-Activity context; with CLEAR_TOP and SINGLE_TOP, an
        // existing instance at the top gets the intent in onNewIntent, and onCreate, which alone
        // reads apk_info, does not run again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("apk_info", apkInfo);
        context.startActivity(intent);
    }

}
