/*
 * Asks the user to choose between cancelling and sharing through two buttons; each button notifies
 * the optional listener and then dismisses the dialog. It cannot be closed by the back key or by
 * touching outside, so the buttons are the only way out.
 */
package com.mirinix.mirinix.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirinix.mirinix.R;

public class RewardChoiceDialog extends AlertDialog {

    private TextView mCancelBtn;
    private TextView mSureBtn;
    private RewardChoiceDialogListener mListener;

    public RewardChoiceDialog(Context context) {
        super(context, R.style.UserAgreePrivacy_Theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_set_success);
        // With cancelable false the back key cannot close the dialog, so only the button handlers
        // dismiss it.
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
        // This field is bound to the shareBtn view and triggers onShare rather than a "sure"
        // callback.
        mSureBtn = findViewById(R.id.shareBtn);
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    // The listener runs before dismiss, so it is called while the dialog is still
                    // showing.
                    mListener.onShare();
                }
                dismiss();
            }
        });

    }

    public void setListener(RewardChoiceDialogListener listener) {
        mListener = listener;
    }

    public interface RewardChoiceDialogListener {

        boolean onCancel();

        boolean onShare();
    }
}
