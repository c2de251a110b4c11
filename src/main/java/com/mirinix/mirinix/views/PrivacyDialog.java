/*
 * Shows a consent dialog with cancel and agree buttons and a notice text in which two bracketed
 * titles are clickable, with every tap reported to one PrivacyDialogListener. The views only exist
 * once onCreate runs on show, so initView wires the buttons and spans at that point. Each handler
 * checks the listener for null and does nothing without one, so setListener should be called
 * before the user can tap.
 */
package com.mirinix.mirinix.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.utils.ResUtil;

public class PrivacyDialog extends AlertDialog {

    private TextView mText;
    private TextView mCancelBtn;
    private TextView mAgreeBtn;
    private PrivacyDialogListener mListener;

    public PrivacyDialog(Context context) {
        // The theme is fixed, so every caller gets the same dialog styling.
        super(context, R.style.UserAgreePrivacy_Theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Touches outside the dialog do not close it; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mCancelBtn = findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        mAgreeBtn = findViewById(R.id.btn_agree);
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onSure();
                }
            }
        });


        // The notice is first shown as plain text and then replaced below by a spanned copy of the
        // same string.
        String notice = ResUtil.getString(R.string.user_privacy_policy_notice);

        mText = findViewById(R.id.tv_context);
        mText.setText(notice);

        SpannableStringBuilder spanable = new SpannableStringBuilder();
        spanable.append(notice);
        // The span covers the six characters starting at the first '《', so the notice must contain
        // that bracket with at least six characters from it onward.
        int firstStart = notice.indexOf("《");
        spanable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(mListener != null){
                    mListener.onClickAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link look with the app's button color and removes the
                // underline.
                ds.setColor(ResUtil.getColor(R.color.bm_center_button_color));
                ds.setUnderlineText(false);
            }
        }, firstStart, firstStart + 6, 0);
        // lastIndexOf picks the second title; if the notice has only one '《', both spans start at
        // the same index.
        int secondStart = notice.lastIndexOf("《");
        spanable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(mListener != null){
                    mListener.onClickPrivacy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResUtil.getColor(R.color.bm_center_button_color));
                ds.setUnderlineText(false);
            }
        }, secondStart, secondStart + 6, 0);

        // Taps on the text reach the ClickableSpan onClick handlers only through
        // LinkMovementMethod; without it the titles are colored but do nothing when tapped.
        mText.setMovementMethod(LinkMovementMethod.getInstance()); //加超链接需要
        // SPANNABLE keeps the clickable spans on the text stored by the TextView.
        mText.setText(spanable, TextView.BufferType.SPANNABLE);
    }

    public void setListener(PrivacyDialogListener listener) {
        mListener = listener;
    }

    public interface PrivacyDialogListener{

        boolean onCancel();

        boolean onSure();

        boolean onClickAgreement();

        boolean onClickPrivacy();
    }
}
