/*
 * Holds one ring's text, media and count fields as strings and exposes some of them to the player
 * through IMusicInfo. The IMusicInfo getters read the plain fields directly. The media id is id,
 * the source is audioUrl, the artist is singer, the description is aword and the art url is
 * imgUrl. Changing a plain field therefore also changes what the player reads.
 */
package com.mirinix.mirinix.beans;

import com.mirinix.mirinix.player.client.IMusicInfo;

/**
 * One ring as the lists, the player and the share panel use it (copied from a server ResItemSimple).
 */
public class RingBean implements IMusicInfo {
    private String id;
    private String title;
    private String singer;
    private String audioUrl;
    private String aword;
    /**
     * duration and listenCount are kept as received strings and are not parsed here.
     */
    private String duration;
    private String icon;
    private String imgUrl;
    private String listenCount;
    private String mp3sz;
    private String tfns;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAword() {
        return aword;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getListenCount() {
        return listenCount;
    }

    public void setListenCount(String listenCount) {
        this.listenCount = listenCount;
    }

    public String getMp3sz() {
        return mp3sz;
    }

    public void setMp3sz(String mp3sz) {
        this.mp3sz = mp3sz;
    }

    public String getTfns() {
        return tfns;
    }

    public void setTfns(String tfns) {
        this.tfns = tfns;
    }

    // IMusicInfo: the player's media id is the ring id, so list rows can match the playing one.
    @Override
    public String getMediaId() {
        return id;
    }

    @Override
    public String getSource() {
        return audioUrl;
    }

    @Override
    public String getArtist() {
        // Artist is singer, and a null singer passes through as null.
        return singer;
    }

    @Override
    public String getDescription() {
        return aword;
    }

    @Override
    public String getArtUrl() {
        // The art comes from imgUrl, not icon, so a ring that has only an icon gives the player no
        // art.
        return imgUrl;
    }
}
