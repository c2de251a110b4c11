/*
 * Mutable holder for a program's id, name, texts, images and link fields. Every field starts null
 * and is set one at a time through its setter.
 */
package com.mirinix.mirinix.beans;

/**
 * A program (banner slide or album) copied from a server ColRes.
 */
public class ProgBean {
    private String id;
    private String name;
    private String desc;
    private String type;
    /**
     * AlbumItemAdapter shows sImg and falls back to detImg when sImg is empty.
     */
    private String sImg;
    private String detImg;
    private String linkUrl;
    private String linkType;
    private String targetId;
    /**
     * AlbumItemAdapter prefers intro and shows desc only when intro is empty.
     */
    private String intro;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The getter is named getsImg, with a lower-case s after get, matching the field as written.
     */
    public String getsImg() {
        return sImg;
    }

    public void setsImg(String sImg) {
        this.sImg = sImg;
    }

    public String getDetImg() {
        return detImg;
    }

    public void setDetImg(String detImg) {
        this.detImg = detImg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
