/*
 * Mutable holder for a video's id, nm, url, pvurl, price and charge, all kept as strings as
 * received. Because it is Serializable and every field is a String, the whole object can travel in
 * an Intent extra or a Bundle.
 */
package com.mirinix.mirinix.beans;

import java.io.Serializable;

/**
 * One video from the server (q_v_res, home column vwks); Gson keys are the field names.
 */
public class VideoBean implements Serializable {
    private String id;
    private String nm;
    private String url;
    private String pvurl;
    private String price;
    private String charge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPvurl() {
        return pvurl;
    }

    public void setPvurl(String pvurl) {
        this.pvurl = pvurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
