/*
 * Turns IMusicInfo objects into MediaMetadataCompat records, one at a time or as a list kept in
 * the same order.
 */
package com.mirinix.mirinix.player.client;

import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

public class MusicConvertUtil {

    public static <T extends IMusicInfo> ArrayList<MediaMetadataCompat> convertToMediaMetadataList(List<T> musicInfos) {
        // Sized to the input up front; a null list throws before any conversion.
        ArrayList<MediaMetadataCompat> mediaMetadataCompats = new ArrayList<>(musicInfos.size());
        for (T info : musicInfos) {
            mediaMetadataCompats.add(convertToMediaMetadata(info));
        }
        return mediaMetadataCompats;
    }

    /**
     * 从IMusicInfo转换为MediaMetadataCompat
     */
    public static MediaMetadataCompat convertToMediaMetadata(IMusicInfo info) {
        // "SOURCE" is a custom key, so readers must use that exact string to get the source back;
        // the other five fields use the standard constants.
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, info.getMediaId())
                .putString("SOURCE", info.getSource())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, info.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, info.getDescription())
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, info.getArtUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.getTitle())
                .build();
    }
}
