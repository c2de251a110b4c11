/*
 * A share panel preset with a fixed home link and title, no description and no image; setShareItem
 * must run before the user taps a target.
 */
package com.mirinix.mirinix.thirdparty;

import android.content.Context;

public class ShareSoftPanelDialog extends SharePanelDialog {

    private static String WEB_URL = "http://www.share.example";

    public ShareSoftPanelDialog(Context context) {
        super(context);
    }

    public void setShareItem(){
        setWebUrl(WEB_URL);
        setTitle("乐酷铃声-音视频彩铃任意换");
        setContextUrl("");
    }
}
