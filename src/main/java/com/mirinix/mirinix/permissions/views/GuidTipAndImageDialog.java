/*
 * Shows an HTML-rendered tip above a guide picture, in a dialog that ignores the back key and taps
 * outside it. Both close controls dismiss it and then call onSure on the optional listener; there
 * is no separate cancel outcome. It pairs the text of the tip dialog with the image of the image
 * dialog.
 */
package com.mirinix.mirinix.permissions.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirinix.mirinix.R;

public class GuidTipAndImageDialog extends AlertDialog {

    private String mTipMsg;

    private TextView mSure;

    private int mTipImageId;

    public GuidTipAndImageDialog(Context context, String tipMsg, int imageId) {
        super(context, R.style.UserAgreePrivacy_Theme);
        mTipMsg = tipMsg;
        mTipImageId = imageId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_msg_img_guide);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.tv_title);
        // With a null or empty tip, the title keeps its text from the layout.
        if (mTipMsg != null && mTipMsg.length() > 0) {
            title.setText(Html.fromHtml(mTipMsg));
        }

        ImageView guidImage = findViewById(R.id.iv_guide_pic);
        // The image id from the constructor is set as given.
        guidImage.setImageResource(mTipImageId);

        findViewById(R.id.iv_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the listener finds the dialog already
                // closed.
                GuidTipAndImageDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });

        mSure = findViewById(R.id.tv_close);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidTipAndImageDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });
    }

    /**
     * Null means clicks only dismiss.
     */
    private GuidDialogListener mListener;

    public void setListener(GuidDialogListener listener) {
        mListener = listener;
    }


}
