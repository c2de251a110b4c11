/*
 * Shows a dialog offering three targets for one audio file (call ringtone, alarm and SMS sound)
 * and passes the chosen one to the matching RingManager call. The caller sets the file with
 * setRingPath and setRingName and a listener with setListener before the user taps, because
 * onClick reads those fields at tap time. Every tap closes the dialog, and only a non-cancel tap
 * reports an outcome.
 */
package com.mirinix.mirinix.ringmanage.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.ringmanage.RingManager;
import com.mirinix.mirinix.ringmanage.SetRingType;

/**
 * 设置铃声
 */

public class SetLocalRingDialog extends AlertDialog implements View.OnClickListener {
    protected Context mContext;

    protected View mCancelView;

    protected View mRingLayout;
    protected View mAlarmLayout;
    protected View mSMSLayout;

    private SetLocalRingListener mListener;

    private String mRingPath;
    private String mRingName;

    public SetLocalRingDialog(Context context) {
        super(context, R.style.UserAgreePrivacy_Theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_set_local_ring);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // Runs after setContentView so the ids resolve against the inflated layout; earlier,
        // findViewById would return null and setOnClickListener would throw.
        initView();
    }

    private void initView() {
        mRingLayout = findViewById(R.id.set_call_ring_ll);
        mRingLayout.setOnClickListener(this);
        mAlarmLayout = findViewById(R.id.set_alarm_ll);
        mAlarmLayout.setOnClickListener(this);
        mSMSLayout = findViewById(R.id.set_sms_ll);
        mSMSLayout.setOnClickListener(this);
        mCancelView = findViewById(R.id.set_cancel);
        mCancelView.setOnClickListener(this);
    }


    public void setListener(SetLocalRingListener listener) {
        mListener = listener;
    }

    public void setRingPath(String path) {
        mRingPath = path;
    }

    public void setRingName(String name) {
        mRingName = name;
    }


    @Override
    public void onClick(View v) {
        boolean result = false;
        // A view matching none of the branches keeps UNKNOWN and false, so it is reported through
        // onSetFailed(UNKNOWN).
        SetRingType type = SetRingType.UNKNOWN;
        if (v == mRingLayout) {
            type = SetRingType.CALL_RING;
            result = RingManager.setRing(mContext, mRingPath, mRingName);
        } else if (v == mAlarmLayout) {
            type = SetRingType.ALARM_RING;
            result = RingManager.setAlarm(mContext, mRingPath, mRingName);
        } else if (v == mSMSLayout) {
            type = SetRingType.SMS_RING;
            result = RingManager.setSmsAudio(mContext, mRingPath, mRingName);
        } else if (v == mCancelView) {
            // Cancel closes the dialog without touching RingManager or the listener.
            this.dismiss();
            return;
        }
        // The dialog is dismissed before the callback runs. With no listener set, the outcome is
        // dropped.
        this.dismiss();
        if (result && mListener != null) {
            mListener.onSetSuccess(type);
        } else if (!result && mListener != null) {
            mListener.onSetFailed(type);
        }
    }

    public static interface SetLocalRingListener {
        void onSetSuccess(SetRingType type);

        void onSetFailed(SetRingType type);
    }
}
