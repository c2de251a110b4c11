/*
 * Guides the user to allow auto-start on this ROM. An image guide dialog is shown first, and only
 * when the user confirms it does the code open the background-start settings screen. It then calls
 * the inherited showRequestPermissionDialog with the key app_auto_start_settings and the caller's
 * listener.
 */
package com.mirinix.mirinix.permissions.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.permissions.BasePermission;
import com.mirinix.mirinix.permissions.CallBackListener;
import com.mirinix.mirinix.permissions.views.GuidDialogListener;
import com.mirinix.mirinix.permissions.views.GuidImageDialog;

/**
 * Meizu 魅族手机
 */

public class MeiZuPermission extends BasePermission {
    private static final String TAG = "MeiZuPermission";

    @Override
    public void requestAutoStartPermission(Activity activity, final CallBackListener listener) {
        GuidImageDialog dialog = new GuidImageDialog(activity,R.drawable.meizu_boot_guide);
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

    private void requestAutoStart(Activity activity) {
        Intent intent = new Intent();
        // The component is started with no checkAPP call or try/catch, so if it does not resolve,
        // startActivity throws out of the dialog callback.
        intent.setComponent(ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity"));
        activity.startActivity(intent);

    }

}
