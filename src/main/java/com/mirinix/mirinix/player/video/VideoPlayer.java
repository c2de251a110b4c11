/*
 * Wraps one Android MediaPlayer and tracks its lifecycle in a VideoPlayState field. Each control
 * method updates that field, and prepareAsync and stop check it before acting. MediaPlayer
 * callbacks arrive on this object, update the state where needed, and are passed on to an optional
 * OnVideoPlayerListener. The expected order is setDataSource, then prepareAsync, then start once
 * onPrepared has set PREPARED. stop leads back to prepareAsync, and release ends the instance. A
 * shared instance is kept in a static field and handed out by getInstance.
 */
package com.mirinix.mirinix.player.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback {

    /**
     * The wrapped player is null after release(), and every method that touches it checks for that
     * first.
     */
    private MediaPlayer mPlayer;
    /**
     * Tracked by this class rather than read back from MediaPlayer, so it is only as accurate as
     * the calls and callbacks that set it.
     */
    private VideoPlayState mPlayState;
    private OnVideoPlayerListener mListener;

    /**
     * Shared instance behind getInstance; being public and static, it can also be read or assigned
     * directly.
     */
    public static VideoPlayer mVideoPlayer;

    public static VideoPlayer getInstance() {
        // A released instance has no MediaPlayer left, so a new one takes its place.
        if (mVideoPlayer == null || mVideoPlayer.mPlayer == null) {
            mVideoPlayer = new VideoPlayer();
        }
        return mVideoPlayer;
    }

    /**
     * The constructor is public, so separate players can exist beside the shared one.
     */
    public VideoPlayer() {
        init();
    }

    /**
     * Registers this object for all five MediaPlayer callbacks, which is what makes the listener
     * forwarding below work; looping makes playback restart from the beginning at the end.
     */
    private void init() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setLooping(true);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayState = VideoPlayState.IDLE;
    }

    /**
     * 监听视频播放器的状态
     */
    public interface OnVideoPlayerListener {
        void onSeekComplete(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onPrepared(MediaPlayer mp);

        boolean onError(MediaPlayer mp, int what, int extra);

        void onCompletion(MediaPlayer mp);
    }

    /**
     * 播放状态
     */
    public enum VideoPlayState {
        IDLE, INIT, PREPARING, PREPARED, PLAYING, PAUSED, STOP, COMPLETED, ERROR, END
        //初始化            播放准备中 准备完成   播放中  暂停    停止   播放结束 错误 资源释放
    }

    /**
     * 设置视频播放器状态监听器
     */
    public void setVideoPlayerListener(OnVideoPlayerListener listener) {
        // Only one listener is held: a later call replaces the earlier one, and null stops all
        // forwarding.
        mListener = listener;
    }

    /**
     * 重置
     */
    public void reset() {
        if (mPlayer != null) {
            // MediaPlayer.reset drops the data source, so setDataSource has to be called again
            // before preparing.
            mPlayer.reset();
        }
        mPlayState = VideoPlayState.IDLE;
    }

    /**
     * 回收资源
     */
    public void release() {
        if (mPlayer != null) {
            // After this, mPlayer is null and every other method does nothing; getInstance()
            // makes a new instance.
            mPlayer.release();
            mPlayer = null;
        }
        mPlayState = VideoPlayState.END;
    }

    /**
     * 设置播放资源路径
     */
    public void setDataSource(String url) {
        // A null or empty URL is ignored. A failing setDataSource is only printed, and the state
        // keeps its old value.
        if (url != null && !url.isEmpty()) {
            try {
                if (mPlayer != null) {
                    mPlayer.setDataSource(url);
                    // INIT is set only when setDataSource returned without throwing.
                    mPlayState = VideoPlayState.INIT;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 开始准备播放
     */
    public void prepareAsync() {
        // MediaPlayer prepares only from INIT or STOP; after a source that could not be set the
        // state is still IDLE and nothing is done.
        if (mPlayer != null && (mPlayState == VideoPlayState.INIT || mPlayState == VideoPlayState.STOP)) {
            mPlayer.prepareAsync();
            // Preparation finishes later in onPrepared; until then the state stays PREPARING.
            mPlayState = VideoPlayState.PREPARING;
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if (mPlayer != null) {
            // No state check here: the state becomes PLAYING whatever it was before, so callers
            // should wait for onPrepared.
            mPlayer.start();
            mPlayState = VideoPlayState.PLAYING;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayState = VideoPlayState.PAUSED;
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Stopping is attempted only from these four states; from any other state the call is
        // ignored. After a stop, prepareAsync must run again before start.
        if (mPlayer != null
                && (mPlayState == VideoPlayState.PREPARED
                || mPlayState == VideoPlayState.PAUSED
                || mPlayState == VideoPlayState.PLAYING
                || mPlayState == VideoPlayState.COMPLETED)) {
            mPlayer.stop();
            mPlayState = VideoPlayState.STOP;
        }

    }

    /**
     * 设置播放视图
     */
    public boolean setDisplay(SurfaceView surfaceView) {
        // Returns false when nothing was attached, because the view is null, the player is
        // released or there is no holder.
        if (surfaceView == null) {
            return false;
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (mPlayer == null || surfaceHolder == null) {
            return false;
        } else {
            // The push-buffers type was needed for video surfaces on old Android versions; newer
            // versions set it automatically and ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mPlayer.setDisplay(surfaceHolder);
            return true;
        }
    }

    public boolean setDisplay(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            return false;
        }
        if (mPlayer == null || surfaceHolder == null) {
            return false;
        } else {
            mPlayer.setDisplay(surfaceHolder);
            return true;
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mListener != null) {
            mListener.onSeekComplete(mp);
        }
    }

    /**
     * The surface callbacks do nothing; the surface is attached only through setDisplay.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state is updated before the listener runs, so getPlayState already returns PREPARED
        // inside onPrepared.
        mPlayState = VideoPlayState.PREPARED;
        if (mListener != null) {
            mListener.onPrepared(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mPlayer != null) {
            // Resetting returns the player to idle so it can take a new data source; ERROR records
            // that it needs one.
            mPlayer.reset();
            mPlayState = VideoPlayState.ERROR;
        }
        if (mListener != null) {
            mListener.onError(mp, what, extra);
        }
        // Returning false makes MediaPlayer also call onCompletion, which the ERROR branch there
        // handles.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After an error, the completion call that follows is absorbed: the state becomes IDLE to
        // match the reset player, and the listener, already told through onError, is not called
        // again.
        if (mPlayState == VideoPlayState.ERROR) {
            mPlayState = VideoPlayState.IDLE;
        } else {
            mPlayState = VideoPlayState.COMPLETED;
            if (mListener != null) {
                mListener.onCompletion(mp);
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            // MediaPlayer reports percent as how much of the content has been buffered, from 0 to
            // 100.
            mListener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * 获取播放器当前状态
     */
    public VideoPlayState getPlayState() {
        return mPlayState;
    }

    /**
     * 判断是否在播放中
     */
    public boolean isPlaying() {
        // Reads the tracked state only; after release the state is END, so this returns false.
        return mPlayState == VideoPlayState.PLAYING;
    }

    /**
     * 视频的当前时间
     */
    public int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        // Returns 0 once the player has been released; the same holds for getDuration.
        return 0;
    }

    /**
     * 获取视频总时长
     */
    public int getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 视频定位到参数msec处
     */
    public void seekTo(int msec) {
        if (mPlayer != null) {
            // Position is in milliseconds, and the result arrives later through onSeekComplete.
            mPlayer.seekTo(msec);
        }
    }

}
