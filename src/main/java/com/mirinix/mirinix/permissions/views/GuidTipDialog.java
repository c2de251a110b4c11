/*
 * Shows an HTML-rendered tip in a dialog that ignores the back key and taps outside it. The close
 * icon and the close text both dismiss it and then call onSure on the optional listener, so either
 * exit gives the same outcome.
 */
package com.mirinix.mirinix.permissions.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirinix.mirinix.R;

public class GuidTipDialog extends AlertDialog {

    private String mTipMsg;

    private TextView mSure;

    public GuidTipDialog(Context context, String tipMsg) {
        super(context, R.style.UserAgreePrivacy_Theme);
        mTipMsg = tipMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_msg_guide);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.tv_title);
        // A null or empty tip leaves the layout's own title text.
        if (mTipMsg != null && mTipMsg.length() > 0) {
            title.setText(Html.fromHtml(mTipMsg));
        }

        findViewById(R.id.iv_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first, so the listener sees the dialog already dismissed.
                GuidTipDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });

        mSure = findViewById(R.id.tv_close);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidTipDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });
    }

    /**
     * Looked up at click time, so setListener may come after show; null means clicks only dismiss.
     */
    private GuidDialogListener mListener;

    public void setListener(GuidDialogListener listener) {
        mListener = listener;
    }


}
