/*
 * Adds the ResItemSimple rings to retcode and desc. data is null when the reply omits it.
 */
package com.mirinix.mirinix.apis.entivity;

import java.util.List;

/**
 * Reply of q_res and s_rings: one page of rings.
 */
public class GetProgRingsResp extends BaseResponse {
    private List<ResItemSimple> data;

    public List<ResItemSimple> getData() {
        return data;
    }
}
