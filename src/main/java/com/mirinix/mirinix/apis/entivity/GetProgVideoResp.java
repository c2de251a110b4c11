/*
 * Adds a VideoBean list to retcode and desc. It is null when the reply omits data.
 */
package com.mirinix.mirinix.apis.entivity;

import com.mirinix.mirinix.beans.VideoBean;

import java.util.List;

/**
 * Reply of q_v_res: one page of videos.
 */
public class GetProgVideoResp extends BaseResponse {
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }
}
