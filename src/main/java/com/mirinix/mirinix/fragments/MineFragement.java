/*
 * Shows the phone's current incoming-call, SMS and alarm sounds, lets the user preview each one,
 * opens sound lists for picking replacements, and offers share, feedback and a banner ad slot.
 * initView reads the three sounds from RingManager, fills the labels, wires every clickable view
 * to the single onClick, and registers a playback listener with the MusicManager singleton.
 * Preview taps go through playRingtone, which records the target path and button in currentPlayNo
 * and mCurrentPlayBtn. The listener later reads those same two fields to decide which button
 * animates. The ad path loads one banner through the ad SDK and places its rendered view in
 * flMineAd.
 */
package com.mirinix.mirinix.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.AudioSheetActivity;
import com.mirinix.mirinix.activitys.UserFeedbackActivity;
import com.mirinix.mirinix.beans.RingBean;
import com.mirinix.mirinix.databinding.FragementMineBinding;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.ringmanage.RingInfo;
import com.mirinix.mirinix.ringmanage.RingManager;
import com.mirinix.mirinix.thirdparty.ShareSoftPanelDialog;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.ScreenUtil;
import com.mirinix.mirinix.utils.StringUtil;
import com.mirinix.mirinix.views.PlayButton;

import java.util.List;

/**
 * The fragment is its own click listener, so one switch on view id in onClick handles all eleven
 * views wired in initView.
 */
public class MineFragement extends BaseFragment implements View.OnClickListener {
    private final String TAG = MineFragement.class.getSimpleName();
    private FragementMineBinding mBinding;
    /**
     * Snapshots assigned only in initView; the labels and preview paths reflect the sounds as they
     * were when the view was built.
     */
    private RingInfo mCurrentAlarm, mCurrentRingtone, mCurrentSMS;
    /**
     * Button whose animation follows the current preview. It stays null until the first preview,
     * which makes playRingtone start fresh playback rather than toggle.
     */
    private PlayButton mCurrentPlayBtn;
    /**
     * Path this fragment last asked to play. The playback listener compares it with the player's
     * current media id, so state changes from other playback leave this button alone.
     */
    protected String currentPlayNo = "";
    /**
     * Created lazily on the first share tap and reused afterwards.
     */
    private ShareSoftPanelDialog mSharePanelDialog;
    // 穿山甲广告
    private TTAdNative mTTAdNative;
    /**
     * Keeps the loaded banner referenced after the load callback returns.
     */
    private TTNativeExpressAd mTTMineAd;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned root is attached by the fragment machinery,
        // not here.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragement_mine, container, false);
        return mBinding.getRoot();
    }
    @Override
    protected void initView() {
        mCurrentSMS = RingManager.getCurrentSms(mContext);
        mCurrentAlarm = RingManager.getCurrentAlarm(mContext);
        mCurrentRingtone = RingManager.getCurrentRingtone(mContext);

        // A missing RingInfo or a blank name shows 未知 and hides the matching play button. The null
        // and path checks in onClick still guard the case of a present name with an empty path.
        if (mCurrentRingtone != null && StringUtil.isNotEmpty(mCurrentRingtone.mName)) {
            mBinding.curDefaultRingName.setText(mCurrentRingtone.mName);
        } else {
            mBinding.curDefaultRingName.setText("未知");
            mBinding.playDefaultRing.setVisibility(View.INVISIBLE);
        }

        if (mCurrentSMS != null && StringUtil.isNotEmpty(mCurrentSMS.mName)) {
            mBinding.curSmsName.setText(mCurrentSMS.mName);
        } else {
            mBinding.curSmsName.setText("未知");
            mBinding.playSms.setVisibility(View.INVISIBLE);
        }

        if (mCurrentAlarm != null && StringUtil.isNotEmpty(mCurrentAlarm.mName)) {
            mBinding.curAlarmName.setText(mCurrentAlarm.mName);
        } else {
            mBinding.curAlarmName.setText("未知");
            mBinding.playAlarm.setVisibility(View.INVISIBLE);
        }
        mBinding.playAlarm.setOnClickListener(this);
        mBinding.playSms.setOnClickListener(this);
        mBinding.playDefaultRing.setOnClickListener(this);
        mBinding.alarmLayout.setOnClickListener(this);
        mBinding.setAlarm.setOnClickListener(this);
        mBinding.defaultRingLayout.setOnClickListener(this);
        mBinding.setDefaultRing.setOnClickListener(this);
        mBinding.setSms.setOnClickListener(this);
        mBinding.smsLayout.setOnClickListener(this);
        mBinding.feedbackLayout.setOnClickListener(this);
        mBinding.shareFriendLayout.setOnClickListener(this);


        // The listener turns every playback state change from the shared player into animation
        // updates on the tracked preview button.
        MusicManager.getInstance().addOnAudioStatusListener(mAudioStatusChangeListener);
        // showListAd uses mTTAdNative, so it can only run after this assignment.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        ActivityOptionsCompat options;
        switch (v.getId()) {
            case R.id.share_friend_layout: //分享
                // Any exception while building or showing the share panel ends in a toast asking
                // the user to retry.
                try {
                    if (mSharePanelDialog == null) {
                        mSharePanelDialog = new ShareSoftPanelDialog(mContext);
                    }
                    mSharePanelDialog.setShareItem();
                    mSharePanelDialog.show();
                } catch (Exception e) {
                    toast("分享异常，请重新尝试。");
                }
                break;
            case R.id.feedback_layout: //问题反馈
                intent = new Intent(getContext(), UserFeedbackActivity.class);
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                startActivity(intent, options.toBundle());
                break;
            // The row and its set button share one case. Each pair opens AudioSheetActivity with
            // its own progId and title extras.
            case R.id.alarm_layout:
            case R.id.set_alarm:
                intent = new Intent(getContext(), AudioSheetActivity.class);
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", "317157");
                intent.putExtra("title", "最热闹钟");
                startActivity(intent, options.toBundle());
                break;
            case R.id.default_ring_layout:
            case R.id.set_default_ring:
                intent = new Intent(getContext(), AudioSheetActivity.class);
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", "317145");
                intent.putExtra("title", "最新来电");
                startActivity(intent, options.toBundle());
                break;
            case R.id.set_sms:
            case R.id.sms_layout:
                intent = new Intent(getContext(), AudioSheetActivity.class);
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", "13269");
                intent.putExtra("title", "最热短信");
                startActivity(intent, options.toBundle());
                break;
            // Each preview case checks the snapshot and its path first, because playRingtone calls
            // indexOf on the path and would throw on null.
            case R.id.play_sms:
                if (mCurrentSMS != null && StringUtil.isNotEmpty(mCurrentSMS.mPath)) {
                    playRingtone(mCurrentSMS.mPath, mBinding.playSms);
                }
                break;
            case R.id.play_default_ring:
                if (mCurrentRingtone != null && StringUtil.isNotEmpty(mCurrentRingtone.mPath)) {
                    playRingtone(mCurrentRingtone.mPath, mBinding.playDefaultRing);
                }
                break;
            case R.id.play_alarm:
                if (mCurrentAlarm != null && StringUtil.isNotEmpty(mCurrentAlarm.mPath)) {
                    playRingtone(mCurrentAlarm.mPath, mBinding.playAlarm);
                }
                break;
        }
    }

    /**
     * 播放手机里面的铃声，默认、闹钟、短信三个音频。
     */
    private void playRingtone(String mPlayUrl, PlayButton mBtn) {

        // Only paths containing "external" trigger the storage permission check. The dialog only
        // explains and asks, and the request is made when its button is pressed. The method does
        // not return here, so the playback below is attempted either way.
        if (mPlayUrl.indexOf("external") >= 0) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                dialog.setIcon(R.mipmap.ic_launcher);
                dialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
                dialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问存储权限。");
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outcome arrives in onRequestPermissionsResult under PERMISSION_CODE.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
                    }
                });
                dialog.show();
            }
        }

        // The player's current media id decides the case: start fresh, pause, resume, or switch to
        // a different sound.
        String mediaId = MusicManager.getInstance().getCurrentPlayMediaId();
        // If no media is loaded or no button is recorded, there is nothing to toggle, so a
        // RingBean is played whose id and URL are both the path. Using the path as the id is what
        // lets the later equals against getCurrentPlayMediaId match.
        if (StringUtil.isEmptyOrWhiteBlack(mediaId) || mCurrentPlayBtn == null) {
            RingBean bean = new RingBean();
            bean.setId(mPlayUrl);
            bean.setAudioUrl(mPlayUrl);
            mCurrentPlayBtn = mBtn;
            currentPlayNo = mPlayUrl;
            MusicManager.getInstance().playMusic(bean);
        } else {
            // With the same path, playback toggles without reloading. Example: tapping the SMS
            // button while its sound plays pauses it, and a second tap resumes it through play().
            if (mediaId.equals(mPlayUrl) && MusicManager.getInstance().isPlaying()) {
                MusicManager.getInstance().pause();
            } else if (mediaId.equals(mPlayUrl) && !MusicManager.getInstance().isPlaying()) {
                MusicManager.getInstance().play();
            } else {
                // With a different path, the old button's animation is stopped before
                // mCurrentPlayBtn is overwritten, because the listener only ever touches the
                // current button. Example: the ringtone is playing and SMS is tapped; the ringtone
                // button stops, the SMS path becomes currentPlayNo, and a new bean plays.
                mCurrentPlayBtn.stopProAnim();
                mCurrentPlayBtn = mBtn;
                currentPlayNo = mPlayUrl;
                RingBean bean = new RingBean();
                bean.setId(mPlayUrl);
                bean.setAudioUrl(mPlayUrl);
                MusicManager.getInstance().playMusic(bean);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates to the superclass, and the playback attempt in playRingtone does not wait
        // on this result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Maps player states onto the single tracked button. Metadata and queue changes are ignored.
     */
    protected MusicManager.OnAudioStatusChangeListener mAudioStatusChangeListener = new MusicManager.OnAudioStatusChangeListener() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {

        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {

            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    // The animation starts only when the playing media id equals currentPlayNo.
                    // Playback started elsewhere through the shared MusicManager therefore stops
                    // this button instead of animating it.
                    if (MusicManager.getInstance().getCurrentPlayMediaId().equals(currentPlayNo) && mCurrentPlayBtn != null) {
                        mCurrentPlayBtn.startProAnim(0);
                    } else {
                        if (mCurrentPlayBtn != null) {
                            mCurrentPlayBtn.stopProAnim();
                        }
                    }
                    break;
                // Paused and stopped states stop the animation no matter which media caused them.
                case PlaybackStateCompat.STATE_PAUSED:
                    if (mCurrentPlayBtn != null) {
                        mCurrentPlayBtn.stopProAnim();
                    }
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    // Buffering shows the loading state only for this fragment's own preview,
                    // using the same id match as the playing case.
                    if (MusicManager.getInstance().getCurrentPlayMediaId().equals(currentPlayNo) && mCurrentPlayBtn != null) {
                        mCurrentPlayBtn.showLoading();
                    } else {
                        if (mCurrentPlayBtn != null) {
                            mCurrentPlayBtn.stopProAnim();
                        }
                    }
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    if (mCurrentPlayBtn != null) {
                        mCurrentPlayBtn.stopProAnim();
                    }
                    break;

                default:
                    // Any other state is only logged.
                    Log.d("onPlaybackStateChanged", "state == " + state.getState());
                    break;
            }

        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player so a preview does not keep sounding after the fragment is
        // destroyed.
        if (MusicManager.getInstance() != null) {
            MusicManager.getInstance().stop();
        }
    }

    private void showListAd() {
        // The ad is sized to the screen width minus 20 dp by a fixed 40 dp. For example, a 360 dp
        // wide screen gives a 340 x 40 dp request.
        float expressViewWidth = ScreenUtil.getScreenWidthDp(mContext) - 20.0F;
        float expressViewHeight = 40.0F;
        // Requests exactly one express banner of that size for the given code id.
        AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("955584444") //广告位id
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                        .setAdCount(1)  //请求1条广告
                 .build();

        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "banner ad Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the ad container untouched.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1). Listeners are bound before
                // render() so the render callbacks find them in place.
                mTTMineAd = ads.get(0);
                bindAdListener(mTTMineAd, mBinding.flMineAd);
                mTTMineAd.render();
            }
        });
    }


    protected void bindAdListener(TTNativeExpressAd ad, final FrameLayout frameLayout) {
        // A null ad is ignored, so no listeners are set and nothing is shown.
        if (ad == null) {
            return;
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                if (frameLayout.getChildCount() > 0) {
                    frameLayout.removeAllViews();
                }
                frameLayout.addView(view);
            }
        });
        //dislike设置
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Picking a dislike option removes the ad view; position, value and enforce are
                // not consulted.
                if (frameLayout.getChildCount() > 0) {
                    frameLayout.removeAllViews();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

}
