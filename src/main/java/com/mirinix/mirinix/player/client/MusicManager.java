/*
 * A single process-wide MediaPlayer wrapper for ring previews. playMusic tears down any previous
 * player, publishes the new track's metadata and a BUFFERING state, then prepares asynchronously.
 * The prepared callback adds the duration and starts playback only if nothing paused it meanwhile.
 * play, pause and stop move mState behind guards, and every change goes through setState, which
 * snapshots the position and posts it to the listeners. Listeners are held weakly and pruned
 * whenever a notification runs. init must run before playMusic for the wake lock to be set.
 */
package com.mirinix.mirinix.player.client;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.mirinix.mirinix.beans.RingBean;
import com.mirinix.mirinix.player.service.QueueUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's one audio player (ring previews), a MediaPlayer in the app's process. Each track goes
 * BUFFERING -> PLAYING -> PAUSED/STOPPED; listeners hear every change on the main thread, posted
 * after the call that caused it. The media id of a track is its ring's id.
 */
public class MusicManager {
    private static final String TAG = "MusicManager";
    /**
     * Created eagerly with the class, so getInstance never returns null and needs no locking.
     */
    private static final MusicManager INSTANCE = new MusicManager();

    /**
     * Every listener callback is posted here, so it runs on the main thread after the call that
     * changed the state has returned.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // Weak, because screens register a listener field and never remove it.
    private final List<WeakReference<OnAudioStatusChangeListener>> mListeners = new ArrayList<>();
    private Context mContext;
    private MediaPlayer mPlayer;
    /**
     * True only between onPrepared and release; MediaPlayer rejects start, pause and position
     * queries before it is prepared, so each of those calls checks this first.
     */
    private boolean mPrepared;
    /**
     * The last state passed to setState; play and pause decide whether to act from this, not from
     * the MediaPlayer.
     */
    private int mState = PlaybackStateCompat.STATE_NONE;
    /**
     * Empty rather than null, so callers can compare ids without a null check.
     */
    private String mMediaId = "";
    private MediaMetadataCompat mMetadata;

    public interface OnAudioStatusChangeListener {
        void onPlaybackStateChanged(PlaybackStateCompat state);

        void onMetadataChanged(MediaMetadataCompat metadata);

        void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);
    }

    private MusicManager() {
    }

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so this singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    /** Plays the ring's audioUrl (an http URL or a local path) from the start. */
    public void playMusic(RingBean ring) {
        // Only one MediaPlayer exists at a time; release sends no STOPPED, so between tracks
        // listeners see new metadata followed by BUFFERING.
        release();
        mMediaId = ring.getId() == null ? "" : ring.getId();
        mMetadata = MusicConvertUtil.convertToMediaMetadata(ring);
        // The queue is a single item, the track itself.
        notifyMetadata(mMetadata, QueueUtil.convertToQueue(Collections.singletonList(mMetadata)));
        // Set before prepareAsync, so the prepared callback can tell whether a pause arrived while
        // it was buffering.
        setState(PlaybackStateCompat.STATE_BUFFERING);
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        if (mContext != null) {
            // Holds the CPU awake while playing; skipped when init was never called.
            player.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        }
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            // Rebuilt with the duration; the null queue makes listeners get only onMetadataChanged
            // this time.
            mMetadata = new MediaMetadataCompat.Builder(mMetadata)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mp.getDuration()).build();
            notifyMetadata(mMetadata, null);
            // A pause while buffering keeps the prepared track paused until play().
            if (mState == PlaybackStateCompat.STATE_BUFFERING) {
                mp.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
            }
        });
        // A finished track ends in STOPPED with an empty media id, not PAUSED.
        player.setOnCompletionListener(mp -> stop());
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "play error " + what + "/" + extra + " for " + ring.getAudioUrl());
            stop();
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(ring.getAudioUrl());
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + ring.getAudioUrl(), e);
            // A bad path or URL ends in STOPPED right away, after BUFFERING was already posted.
            stop();
        }
    }

    /** Resumes the paused track. */
    public void play() {
        // Only a paused track resumes; after STOPPED a new playMusic is needed.
        if (mPlayer == null || mState != PlaybackStateCompat.STATE_PAUSED) {
            return;
        }
        if (mPrepared) {
            mPlayer.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
        } else {
            // Paused before it was prepared: returning to BUFFERING lets the prepared callback
            // start it.
            setState(PlaybackStateCompat.STATE_BUFFERING);
        }
    }

    public void pause() {
        if (mPlayer == null || (mState != PlaybackStateCompat.STATE_PLAYING
                && mState != PlaybackStateCompat.STATE_BUFFERING)) {
            return;
        }
        // Paused while buffering: MediaPlayer is not touched, and the PAUSED state alone stops the
        // prepared callback from starting it.
        if (mPrepared) {
            mPlayer.pause();
        }
        setState(PlaybackStateCompat.STATE_PAUSED);
    }

    public void stop() {
        // With nothing loaded this does nothing, and no STOPPED is sent.
        if (mPlayer == null) {
            return;
        }
        release();
        mMediaId = "";
        mMetadata = null;
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    public boolean isPlaying() {
        // False while BUFFERING, even though playback will begin once prepared.
        return mPlayer != null && mState == PlaybackStateCompat.STATE_PLAYING;
    }

    /** The playing or paused ring's id, "" when nothing is loaded. */
    public String getCurrentPlayMediaId() {
        return mMediaId;
    }

    /** Media id, title, artist (and duration once prepared) of the loaded track, or null. */
    public MediaMetadataCompat getMediaMetadata() {
        return mMetadata;
    }

    /** Position in ms of the loaded track; 0 until it is prepared. */
    public int getCurrentPosition() {
        return mPrepared && mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public void addOnAudioStatusListener(OnAudioStatusChangeListener listener) {
        // Compared by identity; a cleared reference yields null and so never matches a live
        // listener.
        for (WeakReference<OnAudioStatusChangeListener> ref : mListeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        mListeners.add(new WeakReference<>(listener));
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    private void setState(int state) {
        mState = state;
        // The position is read at call time; rate 1 while playing and 0 otherwise lets a listener
        // extrapolate, e.g. position 3000 with rate 1 read 500 ms later means 3500.
        long position = mPrepared && mPlayer != null ? mPlayer.getCurrentPosition() : 0;
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f)
                .build();
        // The state is built before posting, so listeners get the value from this call even if
        // later calls change the fields first.
        mMainHandler.post(() -> {
            for (OnAudioStatusChangeListener l : liveListeners()) {
                l.onPlaybackStateChanged(playbackState);
            }
        });
    }

    /**
     * The metadata and queue are captured by value, so a track change before the post runs does
     * not alter what this notification delivers.
     */
    private void notifyMetadata(MediaMetadataCompat metadata, List<MediaSessionCompat.QueueItem> queue) {
        mMainHandler.post(() -> {
            for (OnAudioStatusChangeListener l : liveListeners()) {
                l.onMetadataChanged(metadata);
                if (queue != null) {
                    l.onQueueChanged(queue);
                }
            }
        });
    }

    /**
     * Walks backwards so removing a cleared reference does not shift indices not yet visited;
     * inserting at 0 keeps registration order.
     */
    private List<OnAudioStatusChangeListener> liveListeners() {
        List<OnAudioStatusChangeListener> live = new ArrayList<>();
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            OnAudioStatusChangeListener l = mListeners.get(i).get();
            if (l == null) {
                mListeners.remove(i);
            } else {
                live.add(0, l);
            }
        }
        return live;
    }
}
