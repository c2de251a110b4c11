/*
 * Sends a web-page link to WeChat, either to a chat or to the timeline, through an IWXAPI that
 * each holder creates from the fixed app id. Both public methods pass their scene constant to
 * shareWeb, which stops with a toast if WeChat is missing. Otherwise it builds a message with the
 * URL, title, description and a square thumbnail of the app icon encoded as PNG bytes. It then
 * tags the request with a time-based transaction id and sends it.
 */
package com.mirinix.mirinix.thirdparty.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.mirinix.mirinix.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeiXinManagerHolder {
    private Context mContext;

    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    private static final String TAG = "WeiXinManangerHolder";

    private static final int THUMB_SIZE = 150;

    public WeiXinManagerHolder(Context context) {
        mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, APP_ID, false);
    }

    public void shareWebToSession(String webpageUrl, String title, String description) {
        shareWeb(webpageUrl, title, description, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebToTimeline(String webpageUrl, String title, String description) {
        shareWeb(webpageUrl, title, description, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareWeb(String webpageUrl, String title, String description, int scene) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, "分享失败，请检查是否安装最新微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.icon);
        // The icon is scaled to THUMB_SIZE on both sides, ignoring its aspect ratio, with
        // filtering on; the full-size decode is then recycled because only the scaled copy is
        // sent.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        // needRecycle is true, so the scaled bitmap is also recycled inside the conversion once it
        // has been compressed.
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 转换图片成二进制
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are copied out before close; closing a ByteArrayOutputStream does not affect
        // them, so the catch only logs.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            Log.d(TAG, "图片转字节异常，异常：" + e.getMessage());
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // A null type yields only the current milliseconds, for example "12345", while "webpage"
        // at that same instant yields "webpage12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type +
                System.currentTimeMillis();
    }
}
