/*
 * Shows a tip, rendered from HTML, in a dialog that ignores the back key and taps outside it, so
 * the user leaves through its cancel or confirm button. Each button first dismisses the dialog,
 * then reports to the optional listener as onCanncel or onSure.
 */
package com.mirinix.mirinix.permissions.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirinix.mirinix.R;

public class CheckPermissionDialog extends AlertDialog {

    private String mTip;

    public CheckPermissionDialog(Context context, String tip) {
        super(context, R.style.UserAgreePrivacy_Theme);
        mTip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_result);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        TextView tipView = findViewById(R.id.content);
        // A null or empty tip leaves the text from the layout in place.
        if (mTip != null && mTip.length() > 0) {
            tipView.setText(Html.fromHtml(mTip));
        }

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener already sees the dialog
                // closed.
                CheckPermissionDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onCanncel();
                }
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckPermissionDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });
    }

    /**
     * Read at click time, so it may be set before or after show; null makes both buttons only
     * close the dialog.
     */
    private PermissionResultDialogListener mListener;

    public void setListener(PermissionResultDialogListener listener) {
        mListener = listener;
    }

    public interface PermissionResultDialogListener {

        void onSure();

        void onCanncel();
    }

}
