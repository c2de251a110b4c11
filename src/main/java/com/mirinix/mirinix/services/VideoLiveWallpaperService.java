/*
 * Plays a stored video file, muted and looping, as an Android live wallpaper, and lets the app
 * switch that video while the wallpaper is running. The service registers a receiver for the
 * change action in onCreate and unregisters it in onDestroy; the receiver passes a new path to the
 * most recently created engine. Each engine builds its MediaPlayer when its surface appears,
 * reading the path from CommonCache. It pauses and resumes the player as visibility changes and
 * releases it when the surface or engine goes away. The static setWallpaper entry point checks the
 * auto-start permission and stores the path, then either broadcasts the change to a running
 * wallpaper or opens the system live wallpaper picker for this service.
 */
package com.mirinix.mirinix.services;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.mirinix.mirinix.MyApplication;
import com.mirinix.mirinix.db.CommonCache;
import com.mirinix.mirinix.permissions.CallBackListener;
import com.mirinix.mirinix.permissions.IPermissionManager;
import com.mirinix.mirinix.permissions.PermissionFactory;

import java.io.File;

/**
 * 视频动态壁纸
 */

public class VideoLiveWallpaperService extends WallpaperService {

    /**
     * Broadcast action that carries a new video path; setLiveWallpaper sends it with the app's
     * package set, and the receiver built in onCreate acts on it.
     */
    public static final String ACTION_KEY_CHANGE_VIDEO = "change_live_wallpaper";
    /**
     * Intent extra key for the file path of the new video, read back with getStringExtra.
     */
    public static final String ACTION_PARAMETER_VIDEO_PATH = "live_wallpaper_path";
    private static final String TAG = "VideoLiveWallpaperService";
    /**
     * Last path received by broadcast, shared with the engine so onVisibilityChanged can load it
     * if the engine still holds an older file; null until a broadcast reaches an existing engine.
     */
    private String mVideoPath;
    /**
     * Overwritten on each onCreateEngine call, so change broadcasts reach only the latest engine.
     */
    private VideoEngine mVideoEngine;
    private BroadcastReceiver mWallpaperControlReceiver; // 广播

    @Override
    public void onCreate() {
        super.onCreate();
        // The path is stored and forwarded only while an engine exists; a broadcast arriving
        // before onCreateEngine leaves mVideoPath unchanged.
        mWallpaperControlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction() == null) return;
                String action = intent.getAction();
                if(ACTION_KEY_CHANGE_VIDEO.equals(action)) { // 切换的是视频监听
                    if(mVideoEngine != null){
                        mVideoPath = intent.getStringExtra(ACTION_PARAMETER_VIDEO_PATH);
                        mVideoEngine.setEngineVideo(mVideoPath);
                    }
                }
                if(mVideoEngine == null){

                }
            }
        };
        try {
            IntentFilter filter = new IntentFilter(); // 创建intent过滤器
            filter.addAction(ACTION_KEY_CHANGE_VIDEO); // 为过滤器添加动作
            // Android 13 and later require an explicit export flag for receivers registered at
            // runtime; older versions take the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mWallpaperControlReceiver, filter, Context.RECEIVER_NOT_EXPORTED); // 动态广播，仅接收本应用发送的广播
            } else {
                registerReceiver(mWallpaperControlReceiver, filter); // 动态广播
            }
        }catch (Exception e){
            // A failed registration is only logged, so the service still runs but never sees
            // change broadcasts.
            Log.e(TAG, "onCreated 异常");
        }

    }

    @Override
    public Engine onCreateEngine() {
        // The system may ask for more than one engine over the service's life; each call replaces
        // the reference the receiver uses.
        mVideoEngine = new VideoEngine();
        return mVideoEngine;
    }

    /**
     * One wallpaper instance that owns a MediaPlayer drawing onto its surface; mEngineVideoPath
     * records which file that player was given, so a repeated path is skipped.
     */
    class VideoEngine extends Engine{

        private String mEngineVideoPath;
        private MediaPlayer mMediaPlayer = null;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Reads the stored path rather than mVideoPath, so a new surface shows whatever
            // setLiveWallpaper last stored; with nothing stored no player is created.
            String videoPath = CommonCache.getVideoWallpaperPath();
            if(TextUtils.isEmpty(videoPath)) return;
            if (mMediaPlayer != null) { // 已有播放器则不再重新创建
                return;
            }
            mEngineVideoPath = videoPath;
            try {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setSurface(getSurfaceHolder().getSurface()); // 将视频内容关联到壁纸的surface上
                mMediaPlayer.setVolume(0f, 0f); // 设置播放音量
                Uri uri = Uri.fromFile(new File(mEngineVideoPath));
                mMediaPlayer.setDataSource(getApplicationContext(), uri); // 设置并绑定数据源
                // Scaling modes exist from API 16. A rotation of 0 fills the surface and crops
                // what overflows; any other value, such as 90 for a video recorded in portrait, is
                // fitted whole with nothing cut off.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    int rotation = getVideoRotation(mEngineVideoPath);
                    if (rotation == 0){
                        mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }else {
                        mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    }
                }
                // Playback begins only once the player reports it is prepared; looping is set on
                // the field, which here is the same object as mp.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mMediaPlayer.setLooping(true);
                    }
                });
                // prepare() loads the file on the calling thread; a missing or unreadable file
                // throws here and is only logged, which leaves mMediaPlayer set but unprepared.
                mMediaPlayer.prepare(); // 同步
            }catch (Exception e){
                Log.e(TAG, "VideoEngine.onSurfaceCreated 异常");
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Releasing here means the next onSurfaceCreated finds no player and builds a fresh
            // one for the new surface.
            releasePlayer();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Also released on engine destruction; if onSurfaceDestroyed already ran, the field is
            // null and releasePlayer does nothing.
            releasePlayer();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Log.d("videoPaper", "VideoEngine#onVisibilityChanged visible = " + visible);
            // There is no player when nothing was stored or the surface is gone, so visibility
            // changes are then ignored.
            if (mMediaPlayer == null) return;
            try{
                if(!visible){
                    if(mMediaPlayer.isPlaying()){
                        mMediaPlayer.pause();
                    }
                }else {
                    if(!mMediaPlayer.isPlaying()){
                        if(mVideoPath != null && !TextUtils.equals(mVideoPath, mEngineVideoPath)){ // 如果 当前有播放的视频 与引擎中的视频地址不相同 则需要重新设置原视频
                            // Reloads the player with the newer broadcast path, for example when
                            // the engine holds a.mp4 while mVideoPath is b.mp4.
                            setEngineVideo(mVideoPath);
                        }else {
                            mMediaPlayer.start();
                        }
                    }
                }
            }catch (Exception e){
                Log.e(TAG, "VideoEngine.onVisibilityChanged 异常");
            }
        }

        /**
         * Stops, resets and releases the player, then clears the field so the null checks
         * elsewhere see no player; a second call does nothing.
         */
        private void releasePlayer() {
            if (mMediaPlayer != null) {
                // A player whose file failed to load was never prepared and has nothing to stop.
                try {
                    mMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Log.e(TAG, "releasePlayer: not started");
                }
                // reset and release run even when stop threw.
                mMediaPlayer.reset();
                mMediaPlayer.release(); // 释放控制权
                mMediaPlayer = null;
            }
        }

        /**
         * Reloads the existing player with a new file on the same surface; empty paths and the
         * path already held are ignored, and with no player only mEngineVideoPath changes.
         */
        public void setEngineVideo(String path){
            try {
                if(TextUtils.isEmpty(path) || TextUtils.equals(path, mEngineVideoPath)) return;
                mEngineVideoPath = path;
                if(mMediaPlayer != null){
                    mMediaPlayer.reset(); // 重置播放器状态
                    Uri uri = Uri.fromFile(new File(mEngineVideoPath));
                    mMediaPlayer.setDataSource(getApplicationContext(), uri);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        int rotation = getVideoRotation(mEngineVideoPath);
                        if (rotation == 0){
                            mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        }else {
                            mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        }
                    }
                    mMediaPlayer.setVolume(0f, 0f);
                    // Runs synchronously on the calling thread, which for a broadcast is the
                    // receiver's main thread.
                    mMediaPlayer.prepare();
                }
            }catch (Exception e){
                Log.e(TAG, "VideoEngine.setEngineVideo 异常");
            }
        }

        /**
         * Reads the rotation metadata in degrees; missing metadata, the text "null", a non-numeric
         * value or a retriever error all give 0, which selects the cropping scale mode.
         */
        private int getVideoRotation(String videoPath){
            if(videoPath == null) return 0;
            int rotation = 0;
            MediaMetadataRetriever retr = null;
            try{
                retr = new MediaMetadataRetriever();
                retr.setDataSource(videoPath);
                String value = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if(TextUtils.isEmpty(value)
                        || "null".equals(value)) return 0;
                rotation = Integer.parseInt(value);
            }catch (Exception e){

            }finally {
                // Runs on every path through the try, including the early return for empty
                // metadata.
                if(retr != null){
                    try {
                        retr.release();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return rotation;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Pairs with the registration in onCreate; if that registration failed, unregistering
            // throws and is only logged.
            unregisterReceiver(mWallpaperControlReceiver);
        }catch (Exception e){
            Log.e(TAG, "onDestroy 异常");
        }

    }

    /**
     * Compares the service class of the current live wallpaper with this class; a static wallpaper
     * has no WallpaperInfo and gives false.
     */
    public static boolean isWallpaperRuning(){
        Context context = MyApplication.getContext();
        WallpaperManager manager = WallpaperManager.getInstance(context);
        if(manager == null) return false;
        WallpaperInfo info = manager.getWallpaperInfo();
        if(info == null) return false;
        String name = VideoLiveWallpaperService.class.getName();
        return name.equals(info.getServiceName());
    }

    /**
     * When auto-start permission is missing it requests it and continues from the callback, which
     * requires context to be an Activity because of the cast; otherwise it continues at once.
     */
    public static void setWallpaper(final Context context, final String path
                                        , final ISetWallpaperError errorListener){
        IPermissionManager permissionManager = PermissionFactory.getPermissionManager();
        if(!permissionManager.checkAutoStartPermission(context)){
            permissionManager.requestAutoStartPermission((Activity) context, new CallBackListener() {
                @Override
                public void callBack() {
                    VideoLiveWallpaperService.setLiveWallpaper(context, path, errorListener);
                }
            });
        }else {
            VideoLiveWallpaperService.setLiveWallpaper(context, path, errorListener);
        }
    }

    /**
     * 设置动态壁纸
     */
    private static void setLiveWallpaper(Context context, String path, ISetWallpaperError errorListener) {
        // The callback path arrives here after the request, so the permission is checked again and
        // a refusal is reported through errorListener.
        IPermissionManager permissionManager = PermissionFactory.getPermissionManager();
        if(!permissionManager.checkAutoStartPermission(context)){
            if(errorListener != null) errorListener.message("设置失败，请开启自动！");
            return;
        }
        // The previous path is read before it is overwritten; an empty value marks the first video
        // ever set and decides the broadcast below.
        String wallpaper = CommonCache.getVideoWallpaperPath();
        // Stored before either branch so an engine created later reads it in onSurfaceCreated.
        CommonCache.putVideoWallpaperPath(path);
        if(VideoLiveWallpaperService.isWallpaperRuning()){ // 服务在运行就不需要重复开启（里面的receiver能接收到广播）
            Intent intent = new Intent(VideoLiveWallpaperService.ACTION_KEY_CHANGE_VIDEO);
            intent.putExtra(VideoLiveWallpaperService.ACTION_PARAMETER_VIDEO_PATH, path);
            // Setting the package makes the broadcast go only to this app, which the not-exported
            // receiver requires on Android 13 and later.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            if(errorListener != null) errorListener.message("设置成功！");
            return;
        }
        try{
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER) ; // 跳转到系统壁纸设置界面
            // 指定要设置的动态壁纸服务
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(context, VideoLiveWallpaperService.class));
            // NEW_TASK lets the picker start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent) ;
            if(!TextUtils.isEmpty(wallpaper)){ // 已经启动过 直接发广播
                // On first use nothing is broadcast and no success message is sent; the engine
                // takes the path from CommonCache when its surface is created.
                Intent changeVideoIntent = new Intent(VideoLiveWallpaperService.ACTION_KEY_CHANGE_VIDEO);
                changeVideoIntent.putExtra(VideoLiveWallpaperService.ACTION_PARAMETER_VIDEO_PATH, path);
                changeVideoIntent.setPackage(context.getPackageName());
                context.sendBroadcast(changeVideoIntent);
                if(errorListener != null) errorListener.message("设置成功！");
            }
        }catch (Exception e){
            // Reached when no activity handles the picker intent or the launch fails in some other
            // way.
            if(errorListener != null) errorListener.message("跳转系统壁纸设置页失败");
        }
    }

    /**
     * Receives user-facing result text, used for both the success and the failure messages.
     */
    public interface ISetWallpaperError{
        void message(String msg);
    }

}
