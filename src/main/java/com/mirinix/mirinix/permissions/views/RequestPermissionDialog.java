/*
 * Shows a fixed permission-request layout that, unlike the guide dialogs, can be closed with the
 * back key or a tap outside it. Only the agree button calls onSure on the listener, after
 * dismissing the dialog.
 */
package com.mirinix.mirinix.permissions.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mirinix.mirinix.R;

public class RequestPermissionDialog extends AlertDialog {

    public RequestPermissionDialog(Context context) {
        super(context, R.style.UserAgreePrivacy_Theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_permission);
        // Closing by back key or outside tap never reaches the listener, so callers get no signal
        // for that path.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestPermissionDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });
    }

    private GuidDialogListener mListener;

    public void setListener(GuidDialogListener listener) {
        mListener = listener;
    }

}
