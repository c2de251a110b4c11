/*
 * Fills the share panel from a VideoBean: the id is appended to the link prefix, the preview URL
 * becomes the image, and the title is fixed.
 */
package com.mirinix.mirinix.thirdparty;

import android.content.Context;

import com.mirinix.mirinix.beans.VideoBean;
import com.mirinix.mirinix.utils.StringUtil;

public class ShareVideoPanelDialog extends SharePanelDialog {

    private static String WEB_URL = "http://s.share.example/share/v?id=";
    public ShareVideoPanelDialog(Context context) {
        super(context);
    }

    public  void setShareItem(VideoBean bean){
        if(bean == null) return;
        if(!StringUtil.isEmptyOrWhiteBlack(bean.getId())){
            setWebUrl(WEB_URL + bean.getId());
        }else {
            setWebUrl(WEB_URL);
        }
        if(!StringUtil.isEmptyOrWhiteBlack(bean.getNm())){
            setTitle(bean.getNm());
        }else {
            setTitle("乐酷铃声");
        }

        // This fixed title replaces whatever the name check above set, so every video shares with
        // the same title and no description is set.
        setTitle("乐酷铃声-视频彩铃任意换");

        if(!StringUtil.isEmptyOrWhiteBlack(bean.getPvurl())){
            setContextUrl(bean.getPvurl());
        }else {
            setContextUrl("");
        }
    }
}
