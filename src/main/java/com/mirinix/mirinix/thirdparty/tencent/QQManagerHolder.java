/*
 * Shares a link card to QQ chat or to Qzone through a Tencent SDK client that each holder creates
 * from the fixed app id. Both methods first check that QQ is installed. If it is not, they show a
 * short toast and return without calling the listener. Otherwise they fill a Bundle with the
 * title, summary, target link and image, and pass it with the listener to the SDK.
 */
package com.mirinix.mirinix.thirdparty.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 当前类注释:QQ分享
 */
public class QQManagerHolder {

    private static String APP_ID = "YOUR_QQ_APP_ID";

    private Tencent mTencent;
    private Context mContext;

    public QQManagerHolder(Context context) {
        mTencent = Tencent.createInstance(APP_ID, context);
        mContext = context;
    }

    public void shareToSession(String title, String summary, String targetUrl, String imageUrl, IUiListener listener) {
        if (!mTencent.isQQInstalled(mContext)) {
            Toast.makeText(mContext, "分享失败，请检查是否安装最新QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", "乐酷铃声");
        // The stored context is cast to Activity here, so the holder must be built with an
        // Activity or this call throws ClassCastException.
        mTencent.shareToQQ((Activity) mContext, params, listener);
    }

    public void shareToQzone(String title, String summary, String targetUrl, String imageUrl, IUiListener listener) {
        if (!mTencent.isQQInstalled(mContext)) {
            Toast.makeText(mContext, "分享失败，请检查是否安装最新QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        // Unlike the chat share, Qzone takes the image under the same key as a list, so the single
        // URL is wrapped in a one-element ArrayList.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone((Activity) mContext, params, listener);
    }

}
