/*
 * Shows a full-screen incoming-call window over other apps, driven by call-state changes that the
 * owning CallService passes in. The constructor prepares the window parameters and inflates the
 * view once. onCallStateHasChanged adds the view when the phone rings and removes it when the call
 * goes idle or off-hook. The answer and refuse buttons act on the call through CallUtil and then
 * remove the view themselves. Because the same view is reused for every call, the mIsCallViewAdded
 * flag keeps each add paired with one remove.
 */
package com.mirinix.mirinix.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.services.CallService;
import com.mirinix.mirinix.services.CallUtil;
import com.mirinix.mirinix.utils.ContactsUtil;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;

import java.io.File;

public class CallShowFragment implements View.OnClickListener {
    private static final String TAG = "CallShowFragment";

    /**
     * Preference key for the path of the video shown behind the ringing screen; the video appears
     * only when a file exists at that path.
     */
    public static final String KEY_CALL_SHOW_VIDEO_PATH = "call_show_video_path";

    private CallService mCallService;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private View mCallShowView;
    /**
     * True while mCallShowView is attached to the window manager; adding a view that is already
     * attached, or removing one that is not, makes WindowManager throw, so every add and remove
     * checks and updates this flag.
     */
    private boolean mIsCallViewAdded = false;

    public CallShowFragment(CallService callService) {
        mCallService = callService;

        // From Android 8.0, windows drawn over other apps must use TYPE_APPLICATION_OVERLAY; older
        // versions use a system window type, with flags that let it show over the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSPARENT);
        } else {
            mLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSPARENT);
        }

        // From Android 9, the window's content is kept out of the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        mWindowManager = (WindowManager) mCallService.getSystemService(Context.WINDOW_SERVICE);
        // Inflated once with no parent and reused for every call; setCallView fills in its
        // contents again each time it is shown.
        mCallShowView = LayoutInflater.from(mCallService).inflate(R.layout.fragment_call_show, null);
    }

    public void onCallStateHasChanged(int callState, String address) {
        switch (callState) {
            // Repeated ringing notifications while the overlay is showing are ignored, so the view
            // is filled in and added only once per call.
            case TelephonyManager.CALL_STATE_RINGING:
                if (!mIsCallViewAdded) {
                    setCallView(address);
                    mWindowManager.addView(mCallShowView, mLayoutParams);
                    mIsCallViewAdded = true;
                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (mIsCallViewAdded) {
                    mWindowManager.removeView(mCallShowView);
                    mIsCallViewAdded = false;
                }

                break;
            // When the call is answered (off-hook), the overlay comes down just as it does when
            // the call ends.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (mIsCallViewAdded) {
                    mWindowManager.removeView(mCallShowView);
                    mIsCallViewAdded = false;
                }

                break;
        }
    }

    /**
     * Fills in the overlay for the caller's number: the click handlers, the show_call_answer
     * animation on the answer icon, the contact name and avatar looked up by number through
     * ContactsUtil, the raw number, and the optional background video.
     */
    private void setCallView(String address) {
        //ringimage
        ImageView answerImageView = mCallShowView.findViewById(R.id.call_show_answer_imageView);
        answerImageView.setOnClickListener(this);
        Animation animation = AnimationUtils.loadAnimation(mCallService.getApplicationContext(),
                R.anim.show_call_answer);
        answerImageView.startAnimation(animation);

        ImageView refuseImageView = mCallShowView.findViewById(R.id.call_show_refuse_imageView);
        refuseImageView.setOnClickListener(this);

        TextView contactTextView = mCallShowView.findViewById(R.id.call_show_caller_textView);
        contactTextView.setText(ContactsUtil.getContactName(mCallService, address));

        TextView numberTextView = mCallShowView.findViewById(R.id.call_show_number_textView);
        numberTextView.setText(address);

        ImageView portraitImageView = mCallShowView.findViewById(R.id.call_show_portrait_imageView);
        // Glide loads the avatar asynchronously into the portrait view.
        Glide.with(mCallService.getApplicationContext())
                .load(ContactsUtil.getContactAvatar(mCallService, address))
                .into(portraitImageView);

        //video
        String videoPath = (String) SharedPreferencesUtil.getData(KEY_CALL_SHOW_VIDEO_PATH, "");
        String url = null;
        // An empty path, or a path to a missing file, leaves url null, and the video view is not
        // touched.
        if (!TextUtils.isEmpty(videoPath)) {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                url = videoPath;
            }
        }

        if (url != null) {
            VideoView videoView = mCallShowView.findViewById(R.id.call_show_videoView);
            videoView.setVisibility(View.VISIBLE);

            videoView.setVideoURI(Uri.fromFile(new File(url)));
            videoView.start();
            // Loop the video silently after the first playback
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.setVolume(0, 0);
                    mp.start();
                }
            });
        }
    }


    /**
     * Each button answers or rejects the call and then removes the overlay itself, clearing the
     * flag so that a later IDLE or OFFHOOK notification does not remove it a second time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_show_answer_imageView:
                Log.e(TAG, "onClick: 接听----");

                // A failure to answer is only logged, so that the overlay is still removed below.
                try {
                    CallUtil.getInstance(mCallService).answerCall();
                } catch (Exception e) {
                    Log.e(TAG, "answerCall failed", e);
                }

                if (mIsCallViewAdded) {
                    mWindowManager.removeView(mCallShowView);
                    mIsCallViewAdded = false;
                }

                break;
            case R.id.call_show_refuse_imageView:
                Log.e(TAG, "onClick: 拒绝----");

                // A failure to reject is only logged, so that the overlay is still removed below.
                try {
                    CallUtil.getInstance(mCallService).refuseCall();
                } catch (Exception e) {
                    Log.e(TAG, "refuseCall failed", e);
                }

                if (mIsCallViewAdded) {
                    mWindowManager.removeView(mCallShowView);
                    mIsCallViewAdded = false;
                }

                break;
        }
    }
}
