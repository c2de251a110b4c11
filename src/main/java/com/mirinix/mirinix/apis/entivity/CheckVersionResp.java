/*
 * Adds the newest version's download url, name, code, size, forced flag and tips to the shared
 * reply fields. There are only getters, because Gson fills the fields from the reply.
 */
package com.mirinix.mirinix.apis.entivity;

/**
 * Reply of c_ver: the newest version. An empty url means there is nothing to update to.
 */
public class CheckVersionResp extends BaseResponse {
    private String url;
    private String v_name;
    private int v_code;
    private long size;
    private int type;
    private String tips;

    public String getUrl() {
        return url;
    }

    public String getV_name() {
        return v_name;
    }

    public int getV_code() {
        return v_code;
    }

    /** APK size in bytes. */
    public long getSize() {
        return size;
    }

    /** 1 = forced update, 0 = optional. */
    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }
}
