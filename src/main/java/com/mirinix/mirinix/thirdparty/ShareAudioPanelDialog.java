/*
 * Fills the share panel's fields from a RingBean, building the link from its id and falling back
 * to fixed text when a field is blank.
 */
package com.mirinix.mirinix.thirdparty;

import android.content.Context;

import com.mirinix.mirinix.beans.RingBean;
import com.mirinix.mirinix.utils.StringUtil;

public class ShareAudioPanelDialog extends SharePanelDialog{

    private static String WEB_URL = "http://s.share.example/share/a?id=";

    public ShareAudioPanelDialog(Context context) {
        super(context);
    }

    /**
     * Call before the user picks a target, because the panel reads these fields on click; a null
     * bean leaves earlier values, and a blank id yields the bare prefix, while id 42 gives the
     * prefix followed by 42.
     */
    public  void setShareItem(RingBean ringBean){
        if(ringBean == null) return;
        if(!StringUtil.isEmptyOrWhiteBlack(ringBean.getId())){
            setWebUrl(WEB_URL + ringBean.getId());
        }else {
            setWebUrl(WEB_URL);
        }
        if(!StringUtil.isEmptyOrWhiteBlack(ringBean.getTitle())){
            setTitle(ringBean.getTitle());
        }else {
            setTitle("乐酷铃声");
        }
        if(!StringUtil.isEmptyOrWhiteBlack(ringBean.getDescription())){
            setDescription(ringBean.getDescription());
        }else {
            setDescription("免费手机铃声任意换");
        }
        if(!StringUtil.isEmptyOrWhiteBlack(ringBean.getImgUrl())){
            setContextUrl(ringBean.getImgUrl());
        }else {
            setContextUrl("");
        }
    }
}
