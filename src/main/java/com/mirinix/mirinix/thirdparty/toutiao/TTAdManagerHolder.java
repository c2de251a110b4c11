/*
 * Wraps the TTAdSdk static API for the app. init builds a config with APP_ID and the app's label
 * and runs at most once per process, guarded by sInit under the class lock. start makes sure init
 * has run, then starts the SDK and routes its success or failure to whichever SplashActivity
 * instance is current.
 */
package com.mirinix.mirinix.thirdparty.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mirinix.mirinix.activitys.SplashActivity;

/**
 * Holds the ad SDK: init once per process, start from the splash screen, and the manager that
 * creates the ad loaders.
 */
public class TTAdManagerHolder {

    private static final String APP_ID = "YOUR_TT_APP_ID";

    /**
     * Read and written only inside the synchronized methods, so concurrent init calls run the
     * SDK's init once.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /** Runs the SDK's init once; later calls do nothing. */
    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        // The application context is passed so the SDK does not retain the calling activity; its
        // label becomes the app name.
        Context app = context.getApplicationContext();
        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString())
                .build());
        sInit = true;
    }

    public static synchronized boolean isInit() {
        return sInit;
    }

    /**
     * Starts the SDK (running init first if it has not run). This is the only way out of the
     * splash screen: once started the splash ad is loaded, and if the start fails the main screen
     * opens at once. A splash screen already finishing is left alone.
     */
    public static void start(Context context) {
        init(context);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // The callback may arrive after the splash screen is gone; with no live instance
                // nothing happens.
                SplashActivity splash = SplashActivity.Inst();
                if (splash != null && !splash.isFinishing()) {
                    splash.loadSplashAd();
                }
            }

            @Override
            public void fail(int code, String msg) {
                SplashActivity splash = SplashActivity.Inst();
                if (splash != null && !splash.isFinishing()) {
                    splash.goToMainActivity();
                }
            }
        });
    }
}
