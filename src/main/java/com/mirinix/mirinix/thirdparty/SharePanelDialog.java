/*
 * A bottom dialog that offers four share targets and sends one link, title and description to the
 * one the user taps. Subclasses fill these fields through the protected setters before the tap.
 * onClick dismisses the dialog and passes the stored values to WeiXinManagerHolder or
 * QQManagerHolder. The QQManagerHolder paths also pass mContextUrl and report the outcome with a
 * toast, while the WeiXinManagerHolder paths pass no image and show nothing from here.
 */
package com.mirinix.mirinix.thirdparty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.thirdparty.tencent.QQManagerHolder;
import com.mirinix.mirinix.thirdparty.tencent.WeiXinManagerHolder;
import com.mirinix.mirinix.utils.StringUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class SharePanelDialog extends Dialog implements View.OnClickListener {

    /**
     * Held for the toasts and for rebuilding a holder inside the share methods.
     */
    private Context mContext;
    private WeiXinManagerHolder mWeiXinManangerHolder;
    private QQManagerHolder mQQManagerHolder;

    /**
     * Share fields, null until a subclass setter runs; each click sends whatever they hold at that
     * moment.
     */
    private String mWebUrl;
    private String mContextUrl;
    private String mTitle;
    private String mDescription;

    public  SharePanelDialog(Context context){
        super(context, R.style.dialog_bottom_full);
        mContext = context;
        // Clears the window background so only the layout's own drawing is visible.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mWeiXinManangerHolder = new WeiXinManagerHolder(mContext);
        mQQManagerHolder = new QQManagerHolder(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_panel);
        // These window settings come after setContentView and anchor the panel to the bottom, at
        // full width and only as tall as its content.
        getWindow().setWindowAnimations(R.style.share_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        // Each target view is wired only when present in the layout; the cancel view is not
        // checked and must exist.
        LinearLayout shareCircel = findViewById(R.id.share_circel_view); // 分享到朋友圈
        if (null != shareCircel) {
            shareCircel.setOnClickListener(this);
        }
        LinearLayout shareWeixinFriends= findViewById(R.id.share_weixin_view); // 分享给微信好友
        if (null != shareWeixinFriends) {
            shareWeixinFriends.setOnClickListener(this);
        }
        LinearLayout shareQQFriends = findViewById(R.id.share_qqfriends_view); // 分享给qq好友
        if (null != shareQQFriends) {
            shareQQFriends.setOnClickListener(this);
        }
        LinearLayout shareQQZone = findViewById(R.id.share_qqzone_view); // 分享给qq空间
        if (null != shareQQZone) {
            shareQQZone.setOnClickListener(this);
        }
        TextView tvCancel = findViewById(R.id.share_dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharePanelDialog.this.dismiss();
            }
        });
    }

    protected void setTitle(String title){
        mTitle = title;
    }

    protected void setDescription(String description){
        mDescription = description;
    }

    protected void setWebUrl(String webUrl){
        mWebUrl = webUrl;
    }

    protected void setContextUrl(String contextUrl){
        mContextUrl = contextUrl;
    }


    /**
     * The panel is dismissed before each share call; a click from any other view only hides it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_circel_view: // 朋友圈
                dismiss();
                shareFriendCircel();
                break;
            case R.id.share_weixin_view: // 微信好友
                dismiss();
                shareWeixinSession();
                break;
            case R.id.share_qqfriends_view: // qq好友
                dismiss();
                shareQQSession();
                break;
            case R.id.share_qqzone_view: // qq空间
                dismiss();
                shareQQZone();
                break;
            default:
                this.hide();
                break;
        }
    }


    private void shareFriendCircel(){ // 朋友圈
        if(mWeiXinManangerHolder == null){
            mWeiXinManangerHolder = new WeiXinManagerHolder(mContext);
        }
        mWeiXinManangerHolder.shareWebToTimeline(mWebUrl, mTitle, mDescription);
    }

    private void shareWeixinSession(){ // 微信好友
        if(mWeiXinManangerHolder == null){
            mWeiXinManangerHolder = new WeiXinManagerHolder(mContext);
        }
        mWeiXinManangerHolder.shareWebToSession(mWebUrl, mTitle, mDescription);
    }

    private void shareQQSession(){ // qq好友
        if(mQQManagerHolder == null){
            mQQManagerHolder = new QQManagerHolder(mContext);
        }
        // A blank image URL becomes an empty string and is stored back, so later shares also see
        // the empty value.
        if(StringUtil.isEmptyOrWhiteBlack(mContextUrl)){
            mContextUrl = "";
        }
        mQQManagerHolder.shareToSession(mTitle, mDescription, mWebUrl, mContextUrl, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The outcome arrives through the listener callbacks; onWarning shows nothing.
                toast("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                // The error text from the callback is appended to the failure toast.
                toast("分享失败：" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                toast("分享取消");
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * Public, unlike the other share methods, so it can be called directly; it uses the same
     * fields and callbacks as shareQQSession.
     */
    public void shareQQZone(){ // 分享到QQ空间
        if(mQQManagerHolder == null){
            mQQManagerHolder = new QQManagerHolder(mContext);
        }
        if(StringUtil.isEmptyOrWhiteBlack(mContextUrl)){
            mContextUrl = "";
        }
        mQQManagerHolder.shareToQzone(mTitle, mDescription, mWebUrl, mContextUrl, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                toast("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                toast("分享失败：" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                toast("分享取消");
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    private void toast(String text){
        // No toast is shown when no context is held.
        if(mContext != null){
            Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
        }
    }

}
