/*
 * Two static helpers with no shared state. getVersionName turns every failure into "" rather than
 * null or an exception. showDialog builds, shows and returns a dialog whose two buttons report to
 * the listener.
 */
package com.mirinix.mirinix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package version and a two-button confirm dialog.
 */
public class AppUtil {

    /** The package's versionName, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        // A null context gives "" rather than an exception, the same as an unknown package.
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so callers always get a string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Shows a dialog with message and title, a cancel button (onCancelClick) and an OK button
     * (onOkClick); each callback gets the dialog, and dismissing it is left to the listener.
     */
    public static AlertDialog showDialog(Context context, String message, final OnDialogClickListener listener,
                                         boolean cancelable, String title, String cancelText, String okText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, either button still closes the dialog.
                        if (listener != null) {
                            listener.onCancelClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOkClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        // A null or empty title leaves the dialog without a title rather than with an empty one.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // Outside touches follow the same flag, so a non-cancelable dialog closes only through its
        // buttons or the listener.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }
}
