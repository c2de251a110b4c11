/*
 * Makes app start wait for privacy consent, then shows a splash ad and moves on to MainActivity.
 * initView either finds consent already stored in SharedPreferences or shows PrivacyDialog, and
 * calls TTAdManagerHolder.start only after consent. loadSplashAd is public and not called within
 * this class; the static Inst() returns the instance set in onCreateView. A failed load or render
 * goes through goToMainActivity, and closing the ad goes through the static SplashAdListener. Both
 * start MainActivity in a cleared task.
 */
package com.mirinix.mirinix.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.utils.CommonDef;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.ScreenUtil;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;
import com.mirinix.mirinix.views.PrivacyDialog;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity  {
    private static final String TAG = "SplashActivity";

    private static final int AD_TIME_OUT = 6000;
    private static final String AD_CODE_ID = "YOUR_SPLASH_AD_CODE_ID";
    /**
     * Set to the latest instance in onCreateView and returned by Inst().
     */
    private static SplashActivity _Instance;
    public static SplashActivity Inst()
    {
        return _Instance;
    }

    private TTAdNative mTTAdNative;
    private FrameLayout mSplashSplashContainer;//开屏广告容器
    private CSJSplashAd mSplashAd;
    private RelativeLayout mSplashContainer;
    private LinearLayout mSplashHalfSizeLayout;
    /**
     * With the default false, loadSplashAd shows the ad in mSplashContainer and hides the
     * half-size layout.
     */
    private boolean mIsHalfSize = false;//控制开屏本身大小，还是半屏大小
    private boolean mIsSplashClickEye = false;//开屏是否支持点睛

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        //透明状态栏和导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = findViewById(R.id.splash_container_half_size);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        _Instance = this;
    }

    @Override
    protected void initView() {
        // Stored consent skips the dialog and starts the ad manager at once.
        boolean isAgree = (boolean) SharedPreferencesUtil.getData(CommonDef.Is_Agree_User_Privacy, false);
        if (isAgree) {
            TTAdManagerHolder.start(this);
            return;
        }
        // 显示隐私协议
        PrivacyDialog privacyDialog = new PrivacyDialog(mContext);
        // The policy and agreement links open WebBackActivity with "url" and "title" extras and
        // leave the dialog open.
        privacyDialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public boolean onClickPrivacy() {
                Intent it = new Intent(mContext, WebBackActivity.class);
                it.putExtra("url", "https://docs.example/html/statement.html");
                it.putExtra("title", ResUtil.getString(R.string.privacy_policy));
                startActivity(it);
                return true;
            }

            @Override
            public boolean onClickAgreement() {
                Intent it = new Intent(mContext, WebBackActivity.class);
                it.putExtra("url", "https://docs.example/html/agreement.html");
                it.putExtra("title", ResUtil.getString(R.string.user_agreement));
                startActivity(it);
                return true;
            }

            @Override
            public boolean onSure() {
                // Consent is saved before the ad manager starts, so the next launch takes the
                // early return above.
                SharedPreferencesUtil.putData(CommonDef.Is_Agree_User_Privacy, true);
                privacyDialog.dismiss();

                TTAdManagerHolder.start(mContext);
                return true;

            }

            @Override
            public boolean onCancel() {
                // Declining closes this screen without starting the ad manager or opening
                // MainActivity.
                privacyDialog.dismiss();
                finish();
                return true;

            }
        });
        if (!privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Applied on each resume, including a return from WebBackActivity.
        ScreenUtil.setStatusBarColor(this, Color.parseColor("#Db2C1F"));
    }

    /***
     * 加载开屏广告
     */
    public void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        float expressViewWidth = ScreenUtil.getScreenWidthDp(this);
        int screenWidthPx = ScreenUtil.getScreenWidthInPx(this);
        int screenHeightPx = ScreenUtil.getScreenHeight(this);

        // The request is sized to the real screen: width in dp, height converted from pixels to
        // dp, and the pixel size for images.
        float expressViewHeight = ScreenUtil.px2dip(this, screenHeightPx);
        if (mIsHalfSize) {
            // Half-size mode keeps 4/5 of the height in both units, e.g. 2400 px becomes 1920 px.
            expressViewHeight = expressViewHeight * 4 / 5;
            screenHeightPx = (int) (screenHeightPx * 4 / 5f);
        }
        //step2:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD_CODE_ID)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidthPx, screenHeightPx)
                .build();
        // Built before the request with the current mIsSplashClickEye, and attached only when the
        // ad renders.
        final CSJSplashAd.SplashAdListener listener = new SplashAdListener(this, mIsSplashClickEye);
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.e(TAG, "CSJActivity-onSplashLoadSuccess");
                if (ad == null) {
                    return;
                }
                // Stored so onSplashRenderSuccess can attach the listener; the ad is shown in the
                // container that matches mIsHalfSize and the other container is hidden.
                mSplashAd = ad;
                if (mIsHalfSize) {
                    mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
                    mSplashAd.showSplashView(mSplashSplashContainer);
                    mSplashContainer.setVisibility(View.GONE);
                } else {
                    mSplashAd.showSplashView(mSplashContainer);
                    mSplashHalfSizeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.e(TAG, "CSJActivity-onSplashLoadFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
                // A failed load skips the ad and opens MainActivity directly.
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.e(TAG, "CSJActivity-onSplashRenderSuccess");
                mSplashAd.setSplashAdListener(listener);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.e(TAG, "CSJActivity-onSplashRenderFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
                goToMainActivity();
            }

        }, AD_TIME_OUT);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so keeping this listener does
     * not keep a finished activity alive.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {

        private boolean mIsSplashClickEye;
        public WeakReference<Activity> mContextRef;
        public SplashAdListener(Activity activity, boolean isSplashClickEye) {
            this.mContextRef = new WeakReference<>(activity);
            this.mIsSplashClickEye = isSplashClickEye;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            Log.d(TAG, "onAdShow=" + "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            Log.d(TAG, "onAdClicked=" + "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // Any close leads to MainActivity; closeType is not checked.
            goToMainActivity(mIsSplashClickEye);
        }


        /**
         * 跳转到主页面
         */
        private void goToMainActivity(boolean isSplashClickEye) {
            // Does nothing once the activity has been collected.
            if (mContextRef.get() == null) {
                return;
            }
            Intent intent = new Intent(mContextRef.get(), MainActivity.class);
            // NEW_TASK with CLEAR_TASK clears the existing task, so pressing back in MainActivity
            // does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();
        }
    }

    /**
     * Used by the load and render failure callbacks; it does the same thing as the listener's
     * version, but on this instance.
     */
    public void goToMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
