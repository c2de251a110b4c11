/*
 * Adds the keyword strings to retcode and desc. It is null when data is absent.
 */
package com.mirinix.mirinix.apis.entivity;

import java.util.List;

/**
 * Reply of s_hot: the hot search keywords.
 */
public class GetSearchHotResp extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
