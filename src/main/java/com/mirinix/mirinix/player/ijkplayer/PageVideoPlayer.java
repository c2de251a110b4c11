/*
 * A FrameLayout hosting a TextureView that plays one video with a MediaPlayer created fresh by
 * each prepareAsync call. The Surface comes from the TextureView's lifecycle and is attached to
 * whichever player exists, in either order. The prepared callback starts playback if
 * mPlayWhenPrepared is still set; start and pause only toggle that flag until then. While playing,
 * mProgressTask reports progress from the main handler, and video size changes drive fitVideo,
 * which scales the texture inside the view. Detaching from the window releases the player.
 */
package com.mirinix.mirinix.player.ijkplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * One page of the video pager: plays one video URL on a TextureView with MediaPlayer.
 * setVideoPath, then prepareAsync, which starts playing as soon as the video is prepared.
 */
public class PageVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "PageVideoPlayer";
    /**
     * Progress is reported about five times a second while playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mPlayer;
    private String mPath;
    private boolean mLooping;
    private boolean mPrepared;
    /**
     * Whether onPrepared should call start; set by prepareAsync and by start before preparation,
     * cleared by pause and releasePlayer.
     */
    private boolean mPlayWhenPrepared;
    /**
     * Limits onStart to the first start after each prepareAsync; releasePlayer resets it so the
     * next video reports again, while resuming after pause does not.
     */
    private boolean mStarted;
    private int mVideoWidth;
    private int mVideoHeight;
    private VideoPlayerListener mListener;

    public interface VideoPlayerListener {
        /** Playback of the prepared video has started (once per prepareAsync). */
        void onStart();

        /** The position as a fraction of the duration, 0..1, while playing. */
        void onPlayProgress(float progress);
    }

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once paused or released; start posts it again.
            if (!isPlaying()) {
                return;
            }
            int duration = mPlayer.getDuration();
            if (mListener != null && duration > 0) {
                // Clamped to 1, e.g. a reported position of 10050 ms in a 10000 ms video gives 1.0
                // rather than 1.005.
                mListener.onPlayProgress(Math.min(1f, mPlayer.getCurrentPosition() / (float) duration));
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public PageVideoPlayer(Context context) {
        this(context, null);
    }

    public PageVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        // Not opaque: until a frame is drawn, the page's dark background shows through.
        mTextureView.setOpaque(false);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        // The new path only plays after prepareAsync; until then no player exists.
        stopPlayback();
        mPath = path;
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        mListener = listener;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    /** Prepares the video set by setVideoPath in the background and plays it once prepared. */
    public void prepareAsync() {
        // Resets every flag but keeps mPath, so prepareAsync can be called again to replay the
        // same video.
        releasePlayer();
        if (mPath == null) {
            return;
        }
        mPlayWhenPrepared = true;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setLooping(mLooping);
        // If the surface is not ready yet, onSurfaceTextureAvailable attaches it later.
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mPlayWhenPrepared) {
                start();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            // If the view has no size yet fitVideo returns, and onSizeChanged fits it once laid
            // out.
            fitVideo();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "video error " + what + "/" + extra + " for " + mPath);
            // The player is dropped silently; the listener hears nothing, and a new prepareAsync
            // is needed.
            releasePlayer();
            return true;
        });
        try {
            player.setDataSource(mPath);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + mPath, e);
            releasePlayer();
        }
    }

    public void start() {
        if (mPlayer == null) {
            return;
        }
        if (!mPrepared) {
            // Before preparation this only records the request; onPrepared calls start again.
            mPlayWhenPrepared = true;
            return;
        }
        // Already playing: only the progress task is restarted.
        if (!mPlayer.isPlaying()) {
            mPlayer.start();
            if (!mStarted && mListener != null) {
                mListener.onStart();
            }
            mStarted = true;
        }
        // Removed before posting so at most one progress chain runs.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    public void pause() {
        // Cleared so a prepare still in flight does not start playback on its own.
        mPlayWhenPrepared = false;
        if (isPlaying()) {
            mPlayer.pause();
        }
        mHandler.removeCallbacks(mProgressTask);
    }

    public void stopPlayback() {
        releasePlayer();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mPlayWhenPrepared = false;
        mStarted = false;
    }

    /** Scales the texture so the whole video shows with its own aspect ratio. */
    private void fitVideo() {
        int w = getWidth();
        int h = getHeight();
        // Either the video size is not known yet or the view has not been laid out.
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        // Compares aspect ratios by cross-multiplying in long; a 1920x1080 video in a 1080x1920
        // view gives 3686400 > 1166400, so width 1080 and height 1080*1080/1920 = 607.
        if ((long) mVideoWidth * h > (long) w * mVideoHeight) {
            lp.width = w;
            lp.height = (int) ((long) w * mVideoHeight / mVideoWidth);
        } else {
            lp.height = h;
            // Taller or equal ratio: fits the height, e.g. 720x1280 in 1080x1920 gives height
            // 1920, width 1920*720/1280 = 1080.
            lp.width = (int) ((long) h * mVideoWidth / mVideoHeight);
        }
        mTextureView.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the layout change is applied after the current layout pass rather than inside
        // it.
        post(this::fitVideo);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A page leaving the window loses its player, so it must call prepareAsync again when
        // shown.
        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A surface created after prepareAsync is attached to the existing player here.
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayer != null) {
            // Detached first so the player never renders into a released surface.
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
