/*
 * Shows a dialog with cancel and share buttons that neither the back key nor an outside touch can
 * close. Each button calls the matching method of the listener passed to setListener, if one is
 * set, and then dismisses the dialog.
 */
package com.mirinix.mirinix.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirinix.mirinix.R;

public class DialogSetSuccess extends AlertDialog {

  private TextView mShareBtn, mCancelBtn;

  private DialogSetSuccessListener mListener;

  public DialogSetSuccess(Context context) {
    super(context, R.style.UserAgreePrivacy_Theme);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_user_set_success);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    initView();

  }

  private void initView() {
    mCancelBtn = (TextView) findViewById(R.id.cancelBtn);
    mCancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onCancel();
        }
        // The listener is read at click time, so it may be set before or after show; its boolean
        // result is ignored and the dialog closes either way.
        dismiss();
      }
    });

    mShareBtn = (TextView) findViewById(R.id.shareBtn);
    mShareBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onShare();
        }
        dismiss();
      }
    });
  }

  public void setListener(DialogSetSuccessListener listener) {
    this.mListener = listener;
  }

  public interface DialogSetSuccessListener {
    boolean onCancel();

    boolean onShare();
  }

}
