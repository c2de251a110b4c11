package com.mirinix.mirinix.player.service;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来音乐队列播放操作的一些方法
 */
public class QueueUtil {
    /**
     * TAG is not referenced by any method in this class.
     */
    private static final String TAG = "QueueUtil";

    /**
     * 获取媒体列表中媒体 index
     * @param queue  queue of music
     * @param mediaId ID of music
     * @return index of music, -1 if not found
     */
    public static int getMusicIndexOnQueue(Iterable<MediaSessionCompat.QueueItem> queue,
                                           String mediaId) {

        // The returned value is the position in iteration order, not a queue id. mediaId must be
        // non-null. Items whose description has a null media id never match.
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (mediaId.equals(item.getDescription().getMediaId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * 根据队列ID获取 android.support.v4.media.session.MediaSessionCompat.QueueItem 的 index
     *
     * @param queue   queue of music
     * @param queueId queueId of the intended MediaSession.QueueItem
     * @return index of music, -1 if not found
     */
    public static int getMusicIndexOnQueue(Iterable<MediaSessionCompat.QueueItem> queue, long queueId) {
        // For a list built by convertToQueue, queue id k sits at position k, so this returns k.
        // Other queues may number their items differently.
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (queueId == item.getQueueId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * 将 MediaMetadata 队列表达为{@link android.support.v4.media.session.MediaSessionCompat.QueueItem}.
     */
    public static List<MediaSessionCompat.QueueItem> convertToQueue(
            Iterable<MediaMetadataCompat> tracks) {
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        int count = 0;
        for (MediaMetadataCompat track : tracks) {
            // Queue ids run from 0 to n-1 in track order. For example, three tracks get ids 0, 1
            // and 2.
            queue.add(new MediaSessionCompat.QueueItem(track.getDescription(), count++));
        }
        return queue;
    }

    /**
     * 判断 index 在队列中是否可播放
     */
    public static boolean isIndexPlayable(int index, List<MediaSessionCompat.QueueItem> queue) {
        // A null queue, a negative index and index == size() all give false.
        return (queue != null && index >= 0 && index < queue.size());
    }
}
