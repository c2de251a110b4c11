/*
 * Asks the user to confirm or cancel through two buttons; each button notifies the optional
 * listener and then dismisses the dialog. Back and outside touches are disabled, so the dialog
 * closes only through a button.
 */
package com.mirinix.mirinix.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirinix.mirinix.R;

public class SelectADDialog extends AlertDialog {

    private TextView mCancelBtn;
    private TextView mShareBtn;
    private SelectADDialogListener mListener;

    public SelectADDialog(Context context) {
        super(context, R.style.UserAgreePrivacy_Theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_ad);
        // Back and outside touches are both turned off, so the two button handlers are the only
        // paths that dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        mCancelBtn = findViewById(R.id.cancelBtn);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onCancel();
                }
                dismiss();
            }
        });
        // The confirm action is bound to the shareBtn view but calls onSure.
        mShareBtn = findViewById(R.id.shareBtn);
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    // The callback runs before dismiss, while the dialog is still showing.
                    mListener.onSure();
                }
                dismiss();
            }
        });

    }

    public void setListener(SelectADDialogListener listener) {
        mListener = listener;
    }

    public interface SelectADDialogListener {

        boolean onSure();

        boolean onCancel();
    }
}
