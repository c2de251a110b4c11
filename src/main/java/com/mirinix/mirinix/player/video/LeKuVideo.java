/*
 * A view that shows a video surface with a play overlay, a loading spinner and a network-error
 * tip, and drives a VideoPlayer from taps, surface lifecycle, screen-off and connectivity
 * broadcasts. init wires the views, listener, timer and two receivers; setUp supplies the
 * VideoBean whose URL is the source; releaseAll must run once to undo init. Each prepareAsync is
 * paired with a delayed PREPARING message that acts as a load timeout, removed by onPrepared,
 * onError and a lost network. If it fires, the player is reset and a toast is shown. The host must
 * forward onResume and onPause so the screen wake lock is held and released.
 */
package com.mirinix.mirinix.player.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.VideoBean;

import java.util.Timer;
import java.util.TimerTask;

public class LeKuVideo extends FrameLayout implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener, VideoPlayer.OnVideoPlayerListener, SurfaceHolder.Callback {

	// 视频加载超时播放失败的时间
	public static final int LOADING_TIME = 60000;

	/**
	 * Milliseconds before DIMISS_CONTROL_VIEW is posted after playback starts or resumes.
	 */
	public static final int PLAYCONTROLVIEW_SHOW_TIME = 5000;

	// mHandleProgress 的消息类型
	private static final class Hander_progress {
		static final int UPDATE_PROGRESS = 0;
		static final int PREPARING = 1;
		static final int DIMISS_CONTROL_VIEW = 2;
	}
	

	private SurfaceView mSurfaceView;

	private LinearLayout mPlayVideoLayout;
	
	private TextView mNetWorkErrorTip;
	
	private ImageView mPlayVideoBtn;
	
	private ProgressBar mLoadingView;

	private VideoPlayer mVideoPlayer;

	/**
	 * Seek target in the player's duration units, computed while the user drags and applied when
	 * the drag ends.
	 */
	private int mProgress;

	private VideoBean mVideoBean;

	private PowerManager mPowerManager;

	private PowerManager.WakeLock mWakeLock;

	/**
	 * Only the first surface creation starts loading; later creations just reattach the display.
	 */
	private boolean mFirstCreate = true;

	/**
	 * Last Wi-Fi and mobile states seen by the network receiver. Each is null before the first
	 * broadcast or when the device lacks that network; the pair is used to drop broadcasts that
	 * change neither.
	 */
	private NetworkInfo.State mWifiState;
	private NetworkInfo.State mMobileState;

	private Timer mTimer = new Timer();

	private NetWorkChangeReceiver mNetWorkChangeReceiver = new NetWorkChangeReceiver();

	/**
	 * Suppresses the Wi-Fi toast for the first non-duplicate connectivity broadcast handled after
	 * registration.
	 */
	private boolean mFirstReg = true;


	public LeKuVideo(Context context) {
		super(context);
		init(context);
	}

	public LeKuVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		View.inflate(context, R.layout.leku_video_layout, this);
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		mLoadingView = (ProgressBar)findViewById(R.id.loading);
		mPlayVideoLayout = (LinearLayout)findViewById(R.id.play_video_layout);
		mPlayVideoBtn = (ImageView)findViewById(R.id.play_video);
		mNetWorkErrorTip = (TextView)findViewById(R.id.network_error_tip);


		mSurfaceView.setOnClickListener(this);
		mPlayVideoBtn.setOnClickListener(this);
		mVideoPlayer = VideoPlayer.getInstance();
		mVideoPlayer.setVideoPlayerListener(this);
		mSurfaceView.getHolder().addCallback(this);


		// Runs the task every 1000 ms from now on; the task posts UPDATE_PROGRESS only while the
		// player is playing.
		mTimer.schedule(mTimerTask, 0, 1000);

		startScreenBroadcastReceiver();

		// Both receivers registered here must be unregistered through releaseAll.
		registerNetworkReceiver();

	}

	/**
	 * Must run before any tap reaches the ERROR or IDLE branch of onClick, which reads mVideoBean.
	 */
	public void setUp(VideoBean videoBean ) {
		mVideoBean = videoBean;
		// The bean's URL is the source, here and when onClick restarts from ERROR or IDLE.
		mVideoPlayer.setDataSource(videoBean.getUrl());
		mTimer.cancel();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		VideoPlayer.VideoPlayState state = mVideoPlayer.getPlayState();
		if (state == VideoPlayer.VideoPlayState.PAUSED || state == VideoPlayer.VideoPlayState.PLAYING
				|| state == VideoPlayer.VideoPlayState.COMPLETED) {
			// Maps the bar position onto the duration in integer math: progress 30, max 100 and
			// duration 200000 give 60000. A drag in any other state leaves mProgress unchanged.
			mProgress = progress * mVideoPlayer.getDuration() / seekBar.getMax();
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {


	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		VideoPlayer.VideoPlayState state = mVideoPlayer.getPlayState();
		if (state == VideoPlayer.VideoPlayState.PAUSED || state == VideoPlayer.VideoPlayState.PLAYING
				|| state == VideoPlayer.VideoPlayState.COMPLETED) {
			// The seek is issued only when the drag ends, not once per progress step.
			mVideoPlayer.seekTo(mProgress);
			
		}

	}

	@Override
	public void onClick(View v) {
		// Taps act by player state. INIT or STOP prepares; ERROR or IDLE sets the source again and
		// prepares; PLAYING pauses and shows the overlay; PAUSED or COMPLETED resumes. Any other
		// state, such as PREPARING, does nothing.
		if (v == mSurfaceView || mPlayVideoBtn == v) {
			VideoPlayer.VideoPlayState state = mVideoPlayer.getPlayState();
			if (state == VideoPlayer.VideoPlayState.INIT || state == VideoPlayer.VideoPlayState.STOP) {
				mVideoPlayer.prepareAsync();
				mLoadingView.setVisibility(View.VISIBLE);
				mPlayVideoLayout.setVisibility(View.GONE);
				
				// Removing before sending keeps at most one pending load timeout, even across
				// repeated taps.
				mHandleProgress.removeMessages(Hander_progress.PREPARING);
				mHandleProgress.sendEmptyMessageDelayed(Hander_progress.PREPARING, LOADING_TIME);
				
			} else if (state == VideoPlayer.VideoPlayState.ERROR || state == VideoPlayer.VideoPlayState.IDLE) {
				// These states follow an error or a reset, so the source is supplied again before
				// preparing.
				mVideoPlayer.setDataSource(mVideoBean.getUrl());
				mVideoPlayer.prepareAsync();
				mLoadingView.setVisibility(View.VISIBLE);
				mPlayVideoLayout.setVisibility(View.GONE);
				
				mHandleProgress.removeMessages(Hander_progress.PREPARING);
				mHandleProgress.sendEmptyMessageDelayed(Hander_progress.PREPARING, LOADING_TIME);
				
			} else if (state == VideoPlayer.VideoPlayState.PLAYING) {
				mVideoPlayer.pause();
				

				
				mPlayVideoLayout.setVisibility(View.VISIBLE);
				mNetWorkErrorTip.setVisibility(View.GONE);
				
			} else if (state == VideoPlayer.VideoPlayState.PAUSED || state == VideoPlayer.VideoPlayState.COMPLETED) {
				mVideoPlayer.start();
				
				
				mPlayVideoLayout.setVisibility(View.GONE);
                mHandleProgress.removeMessages(Hander_progress.DIMISS_CONTROL_VIEW);
                mHandleProgress.sendEmptyMessageDelayed(Hander_progress.DIMISS_CONTROL_VIEW,
                        PLAYCONTROLVIEW_SHOW_TIME);
			}
		}

	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		stopPlayerForce();
		if (mVideoPlayer != null) {
			// Playback starts as soon as preparation completes; the spinner, overlay and load
			// timeout are then cleared.
			mVideoPlayer.start();
			
			mLoadingView.setVisibility(View.GONE);
			mPlayVideoLayout.setVisibility(View.GONE);
			mHandleProgress.removeMessages(Hander_progress.PREPARING);
			mHandleProgress.removeMessages(Hander_progress.DIMISS_CONTROL_VIEW);
            mHandleProgress.sendEmptyMessageDelayed(Hander_progress.DIMISS_CONTROL_VIEW,
                    PLAYCONTROLVIEW_SHOW_TIME);
		}

	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Showing the overlay lets the next tap restart playback through the COMPLETED branch of
		// onClick.
		mPlayVideoLayout.setVisibility(View.VISIBLE);
		mNetWorkErrorTip.setVisibility(View.GONE);
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		

	}

	protected final void stopPlayerForce() {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		mPlayVideoLayout.setVisibility(View.VISIBLE);
		mNetWorkErrorTip.setVisibility(View.GONE);
		// With no available active network, the inline tip explains the failure; otherwise a
		// generic error toast is shown.
		if (!ConnectionMgr.isNetworkConcted(getContext())) {
			mNetWorkErrorTip.setVisibility(View.VISIBLE);
		}else {
			Toast.makeText(getContext(), R.string.video_play_error, Toast.LENGTH_SHORT).show();
		}

		mLoadingView.setVisibility(View.GONE);

		mHandleProgress.removeMessages(Hander_progress.PREPARING);
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		if (mVideoPlayer != null) {
			// The first creation starts loading with the same timeout that onClick uses.
			if (mFirstCreate) {
				mFirstCreate = false;
				mVideoPlayer.prepareAsync();
				mLoadingView.setVisibility(View.VISIBLE);
				mPlayVideoLayout.setVisibility(View.GONE);
				mHandleProgress.sendEmptyMessageDelayed(
						Hander_progress.PREPARING, LOADING_TIME);
			} else {
				mHandleProgress.removeMessages(Hander_progress.DIMISS_CONTROL_VIEW);
			}
			// The display is attached on every creation, because the earlier surface is gone after
			// surfaceDestroyed.
			mVideoPlayer.setDisplay(holder);
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mVideoPlayer != null) {
			// Only a playing video is paused here; a load in progress keeps its pending timeout.
			if (mVideoPlayer.isPlaying()) {
				mVideoPlayer.pause();
				mPlayVideoLayout.setVisibility(View.VISIBLE);
				mNetWorkErrorTip.setVisibility(View.GONE);
				mHandleProgress.removeMessages(Hander_progress.PREPARING);
			}
		}
	}
	
	private TimerTask mTimerTask = new TimerTask() {

		@Override
		public void run() {
			// Runs on the Timer's own thread, so it only posts to the handler instead of touching
			// views.
			if(mVideoPlayer == null) {
				return;
			}
			if (mVideoPlayer.isPlaying()) {
				mHandleProgress.sendEmptyMessage(Hander_progress.UPDATE_PROGRESS);

			}
			
		}
	};

	/**
	 * Created without an explicit Looper, so it handles messages on the thread that built this
	 * view, where the views can be updated.
	 */
	private Handler mHandleProgress = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only PREPARING is handled here; it fires when LOADING_TIME passes without
			// onPrepared, onError, screen-off or a lost network removing it.
			if (msg.what == Hander_progress.PREPARING) {
				// 加载超时
				mVideoPlayer.reset();

				mLoadingView.setVisibility(View.GONE);
				mPlayVideoLayout.setVisibility(View.VISIBLE);
				mNetWorkErrorTip.setVisibility(View.GONE);

				Toast.makeText(getContext(), R.string.video_play_timeout, Toast.LENGTH_SHORT).show();
			}
		}

	};

	private ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();
	
	private class ScreenBroadcastReceiver extends BroadcastReceiver {

		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				// screen off
				onScreenOff();

			}
		}
	}

	/**
	 * Screen on and off broadcasts reach only receivers registered at runtime, so the receiver is
	 * registered in code here.
	 */
	private void startScreenBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		getContext().registerReceiver(mScreenReceiver, filter);
	}

	/**
	 * Pausing also drops any pending load timeout, and the overlay is left unchanged.
	 */
	private void onScreenOff() {
		if (mVideoPlayer != null) {
			if (mVideoPlayer.isPlaying()) {
				mVideoPlayer.pause();
				mHandleProgress.removeMessages(Hander_progress.PREPARING);
			}
		}
	}

	private class NetWorkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// 设备可能没有 wifi 或移动网络
			NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
			NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;

			// Repeated broadcasts with the same pair of states return before any toast is shown.
			if (wifiState == mWifiState && mobileState == mMobileState) {
				return;
			}

			mWifiState = wifiState;
			mMobileState = mobileState;

			// Wi-Fi down with mobile up gives the mobile-data toast; both down gives the
			// no-network toast and aborts a load; Wi-Fi up gives the Wi-Fi toast unless this is
			// the first broadcast. The first two branches need both states non-null, so a device
			// lacking either network reaches only the Wi-Fi branch.
			if (wifiState != null && mobileState != null
					&& NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED == mobileState) {

				Toast.makeText(getContext(), R.string.cur_network_mobile_net,
						Toast.LENGTH_SHORT).show();

			} else if (wifiState != null && mobileState != null
					&& NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED != mobileState) {

				Toast.makeText(getContext(), R.string.cur_network_no_net,
						Toast.LENGTH_SHORT).show();

				// Only a load still in progress is aborted; its timeout is dropped and the error
				// tip is shown.
				if (mVideoPlayer.getPlayState() == VideoPlayer.VideoPlayState.PREPARING) {
					mHandleProgress.removeMessages(Hander_progress.PREPARING);
					mVideoPlayer.reset();
					mLoadingView.setVisibility(View.GONE);
					mPlayVideoLayout.setVisibility(View.VISIBLE);
					mNetWorkErrorTip.setVisibility(View.VISIBLE);
				}

			} else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState
					&& !mFirstReg) {
				Toast.makeText(getContext(), R.string.cur_network_wifi,
						Toast.LENGTH_SHORT).show();
			}

			// Cleared after every non-duplicate broadcast, whichever branch ran.
			mFirstReg = false;
		}

	}

	private void unRegisterNetworkReceiver() {
		getContext().unregisterReceiver(mNetWorkChangeReceiver);
	}

	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		getContext().registerReceiver(mNetWorkChangeReceiver, filter);
	}

	// 防止锁屏
	private void forbidAutoLock() {
		mPowerManager = (PowerManager) getContext().getSystemService(
				Context.POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "CreateAcitivty");
		// With reference counting off, one release undoes the lock however many times acquire ran.
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();
	}

	private void releaseWakeLock() {
		// The null check lets onPause run without an earlier onResume.
		if (mWakeLock != null) {
			mWakeLock.release();
			mPowerManager = null;
			mWakeLock = null;
		}

	}

	private void stopScreenStateUpdate() {
		getContext().unregisterReceiver(mScreenReceiver);
	}

	public void onResume() {
		forbidAutoLock();
	}


	public void onPause() {
		releaseWakeLock();
	}

	public void releaseAll() {
		if (mVideoPlayer != null) {
			// The listener is cleared before release so that teardown does not call back into this
			// view.
			mVideoPlayer.setVideoPlayerListener(null);
			mVideoPlayer.release();
		}

		mTimer.cancel();

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so releaseAll must run exactly once per init.
		stopScreenStateUpdate();


		unRegisterNetworkReceiver();
	}

}
