/*
 * Plain data node filled by Gson from JSON. The @SerializedName fields take their values from the
 * matching keys, and the other fields get theirs from Gson's naming policy or from the setters.
 * Besides scalar strings it carries three optional lists: ResItemSimple items, VideoBean items and
 * child nodes of this same type, so one response can describe a tree of nested nodes. No accessor
 * validates or copies anything, and any field stays null when its key is absent.
 */
package com.mirinix.mirinix.apis.entivity;

import com.google.gson.annotations.SerializedName;
import com.mirinix.mirinix.beans.VideoBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or removing fields makes previously serialized instances unreadable.
 */
public class ColRes implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("type")
    private String type;
    @SerializedName("simg")
    private String simg;
    @SerializedName("detimg")
    private String detimg;
    @SerializedName("intro")
    private String intro;
    @SerializedName("linkurl")
    private String linkurl;
    @SerializedName("linktype")
    private String linktype;
    private String targetId;//父栏目id
    private String fontColor;//字体颜色（16进制）

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBgColor() {
        return bgColor;
    }


    private String bgColor;//背景颜色（16进制）

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    private String btnColor;

    public String getBtnColor() {
        return btnColor;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public List<ResItemSimple> getWks() {
        return wks;
    }

    public void setWks(List<ResItemSimple> wks) {
        this.wks = wks;
    }

    public List<ColRes> getSubprog() {
        return subprog;
    }

    public void setSubprog(List<ColRes> subprog) {
        this.subprog = subprog;
    }

    @SerializedName("wks")
    private List<ResItemSimple> wks;
    /**
     * Recursive: each child is decoded as a full ColRes with its own wks, vwks and subprog, to any
     * depth, and an absent key leaves null rather than an empty list, so walk the tree with null
     * checks.
     */
    @SerializedName("subprog")
    private List<ColRes> subprog;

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

    public String getSimg() {
        return simg;
    }

    public void setSimg(String simg) {
        this.simg = simg;
    }

    public String getDetimg() {
        return detimg;
    }

    public void setDetimg(String detimg) {
        this.detimg = detimg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public List<VideoBean> getVwks() {
        return vwks;
    }

    public void setVwks(List<VideoBean> vwks) {
        this.vwks = vwks;
    }

    @SerializedName("vwks")
    private List<VideoBean> vwks;
}
