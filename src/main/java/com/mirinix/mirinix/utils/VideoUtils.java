/*
 * Streams compressed samples from a video's first audio track straight into a muxer. The extractor
 * selects the track and the muxer gets the same format. Each sample is read into one reused buffer
 * and written with its time and sync flag until readSampleData returns a negative value. The
 * writing and done flags decide cleanup: once output creation has begun, any run that did not
 * finish with at least one sample deletes the file. getVideoCacheDir stands apart and creates its
 * folder on each call if it is missing.
 */
package com.mirinix.mirinix.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Video cache folder and audio extraction.
 */
public class VideoUtils {
    private static final String TAG = "VideoUtils";

    /** The video proxy's cache folder: "video-cache" in the external cache (internal if none). */
    public static File getVideoCacheDir(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, hence the internal
        // fallback.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "video-cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the video's first audio track, without re-encoding, into "<video name>.m4a" in the
     * ring folder (MediaExtractor to MediaMuxer, MPEG-4 container) and returns that file's path.
     * Returns "" when the video has no audio track or anything fails; no partial file is left.
     */
    public static String mediaExtractorToAudio(String videoPath) {
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            return "";
        }
        String name = new File(videoPath).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole. For example, "clip.mp4" gives "clip.m4a" and
        // ".hidden" gives ".hidden.m4a".
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(FolderMgr.getInstance().getRingringBaseDir(), name + ".m4a");
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean writing = false;
        boolean done = false;
        try {
            extractor.setDataSource(videoPath);
            int track = -1;
            MediaFormat format = null;
            // The first audio track found is used. No other track is selected, so readSampleData
            // returns only that track's samples.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                // Returns before writing is set, so an existing file with the output's name is
                // left untouched.
                return "";
            }
            extractor.selectTrack(track);
            // Set before the muxer is created, so a failure inside its constructor still leads to
            // deleting the output.
            writing = true;
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int dstTrack = muxer.addTrack(format);
            muxer.start();
            // At least 1 MiB, raised to the track's max input size when the format gives one, so
            // one sample fits. For example, a max input size of 2,000,000 gives a 2,000,000-byte
            // buffer.
            int size = 1024 * 1024;
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                size = Math.max(size, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
            ByteBuffer buffer = ByteBuffer.allocate(size);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int samples = 0;
            while (true) {
                int read = extractor.readSampleData(buffer, 0);
                if (read < 0) {
                    break;
                }
                // The extractor's sync flag is carried over as the muxer's key-frame flag.
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                // Offset 0 because readSampleData fills the buffer from 0. The sample time, in
                // microseconds, keeps the audio's timing.
                info.set(0, read, extractor.getSampleTime(), flags);
                muxer.writeSampleData(dstTrack, buffer, info);
                samples++;
                extractor.advance();
            }
            muxer.stop();
            // A track with no samples counts as a failure, so its empty file is deleted.
            done = samples > 0;
        } catch (Exception e) {
            Log.e(TAG, "audio extraction failed for " + videoPath, e);
        } finally {
            extractor.release();
            if (muxer != null) {
                // Errors from release are swallowed so the delete below still runs.
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
            if (!done && writing) {
                out.delete();
            }
        }
        return done ? out.getAbsolutePath() : "";
    }
}
