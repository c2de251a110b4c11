/*
 * Flat item record with thirteen String fields, read and written only through plain getters and
 * setters. It has no logic, validation or defaults, so every field starts null. It is the element
 * type of the wks list in ColRes, and since no field carries @SerializedName, JSON keys map to
 * field names under Gson's naming policy.
 */
package com.mirinix.mirinix.apis.entivity;

import java.io.Serializable;

/**
 * Must stay Serializable because ColRes, itself Serializable, holds a list of these; a
 * non-serializable element would make writing a ColRes fail with NotSerializableException.
 */
public class ResItemSimple implements Serializable {
    private String title;
    private String audiourl;
    private String id;
    private String singer;
    /**
     * Kept as text like every field here, so comparing or summing durations or counts needs an
     * explicit parse that tolerates null.
     */
    private String duration;
    private String listencount;
    private String aword;
    private String icon;//图标
    private String mp3sz;
    private String imgurl;
    private String tfns;
    private String charge;
    private String lrc;

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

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

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getListencount() {
        return listencount;
    }

    public void setListencount(String listencount) {
        this.listencount = listencount;
    }


    public String getAword() {
        return aword;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMp3sz() {
        return mp3sz;
    }

    public void setMp3sz(String mp3sz) {
        this.mp3sz = mp3sz;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTfns() {
        return tfns;
    }

    public void setTfns(String tfns) {
        this.tfns = tfns;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
