/*
 * Callbacks for video actions, each given the VideoBean acted on and its index; preview has
 * separate start and cancel calls.
 */
package com.mirinix.mirinix.adapters;

import com.mirinix.mirinix.beans.VideoBean;

public interface VideoItemClickListener {
    void setVideoRBT(VideoBean videoBean, int index);

    void setLiveWallpaper(VideoBean videoBean, int index);

    void setCallVideo(VideoBean videoBean, int index);

    void setPreview(VideoBean videoBean, int index);

    void cancelPreview(VideoBean videoBean, int index);

    void shareVideo(VideoBean videoBean, int index);

    void downloadVideo(VideoBean videoBean, int index);
}
