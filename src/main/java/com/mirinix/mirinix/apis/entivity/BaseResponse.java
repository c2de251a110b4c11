/*
 * Base of every reply type. Gson fills retcode and desc from the reply keys of the same names.
 */
package com.mirinix.mirinix.apis.entivity;

/**
 * Fields every server reply carries: retcode ("0000" = success) and desc (a message).
 */
public class BaseResponse {
    private String retcode;
    private String desc;

    public String getRetcode() {
        return retcode;
    }

    public String getDesc() {
        return desc;
    }
}
