/*
 * Sets up process-wide services at app start and exposes the application instance and a shared
 * video cache proxy. onCreate stores this instance in a static field and prepares an OkHttp
 * builder with 30-second timeouts for the updater. It then initialises resources, preferences, the
 * music player, a file downloader with 15-second timeouts and the ad holder, and last starts
 * CallService. The cache proxy is built lazily on the first getProxy call and reused after that.
 */
package com.mirinix.mirinix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.services.CallService;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.updater.AppUpdateUtils;
import com.mirinix.mirinix.updater.OkHttp3Connection;
import com.mirinix.mirinix.updater.UpdateConfig;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;
import com.mirinix.mirinix.utils.VideoUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    private static MyApplication mContext;
    private HttpProxyCacheServer proxy;

    /**
     * Returns null until onCreate has assigned the static field.
     */
    public static MyApplication getContext() {
        return mContext;
    }

    /**
     * The cast throws ClassCastException unless the application context is a MyApplication. The
     * first call builds the proxy and stores it on the application, and later calls return that
     * same instance.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup below, so getContext already returns this instance for every
        // call made from there on.
        mContext = this;
        // The builder is handed unbuilt only to the updater's connection creator; FileDownloader
        // below uses its own 15,000 ms connect and read timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        ResUtil.init(this);
        AppUpdateUtils.init(this,
                new UpdateConfig()
                        .setNotificationIconRes(R.mipmap.download_icon)
                        .setAutoDownloadBackground(false)
                        .setCustomDownloadConnectionCreator(new OkHttp3Connection.Creator(builder)));
        SharedPreferencesUtil.getInstance(mContext, "mirinix");
        // 播放器初始化
        MusicManager.getInstance().init(this);
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();
        TTAdManagerHolder.init(mContext);
        startService(new Intent(getApplicationContext(), CallService.class));
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(VideoUtils.getVideoCacheDir(this))
                .maxCacheSize(1024 * 1024 * 1024) // 1 GB for cache
                .build();
    }
}
