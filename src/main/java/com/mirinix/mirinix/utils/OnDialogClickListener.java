/*
 * Callback pair for a dialog's cancel and confirm buttons.
 */
package com.mirinix.mirinix.utils;

import android.content.DialogInterface;

public interface OnDialogClickListener {
    void onCancelClick(DialogInterface dialog);

    void onOkClick(DialogInterface dialog);
}
