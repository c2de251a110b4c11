/*
 * Adds one ColRes to retcode and desc. getData is null when the reply omits data.
 */
package com.mirinix.mirinix.apis.entivity;

/**
 * Reply of home, q_progs, q_m_progs and q_v_progs: one program whose subprog lists its columns.
 */
public class GetProgsResp extends BaseResponse {
    private ColRes data;

    public ColRes getData() {
        return data;
    }
}
