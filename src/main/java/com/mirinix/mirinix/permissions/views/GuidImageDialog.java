/*
 * Shows a guide picture, given as a drawable resource id, in a dialog that ignores the back key
 * and taps outside it. The close icon and the close text both dismiss it and then call onSure on
 * the optional listener, so the two exits report the same way.
 */
package com.mirinix.mirinix.permissions.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirinix.mirinix.R;

public class GuidImageDialog extends AlertDialog {

    private TextView mSure;

    private int mTipImageId;

    public GuidImageDialog(Context context, int imageId) {
        super(context, R.style.UserAgreePrivacy_Theme);
        mTipImageId = imageId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_img_guide);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        ImageView guidImage = findViewById(R.id.iv_guide_pic);
        // The id from the constructor is set as given, with no fallback image.
        guidImage.setImageResource(mTipImageId);

        findViewById(R.id.iv_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidImageDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });

        mSure = findViewById(R.id.tv_close);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidImageDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });
    }

    /**
     * Read when a close control is clicked; null means clicking only dismisses the dialog.
     */
    private GuidDialogListener mListener;

    public void setListener(GuidDialogListener listener) {
        mListener = listener;
    }

}
