/*
 * Lets page JavaScript close the hosting Activity through a bridge method.
 */
package com.mirinix.mirinix.views;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class WebViewHelperJs {

    private Context mContext;

    public WebViewHelperJs(Context context){
        this.mContext = context;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    @JavascriptInterface
    public void closeWindow(){
        ((Activity)mContext).finish();
    }
}
