/*
 * Opens VideoSheetActivity on the second video of category 600201 and taps that page's action
 * buttons. Results are checked in the FolderMgr folders, in SharedPreferencesUtil and CommonCache,
 * in the MediaStore ringtone row, and in the intents Host records as leaving the app. Every
 * MediaPlayer the app creates is collected so its source and state can be read. runWallpaper plays
 * the system's part for the live wallpaper: it makes the app's service the current wallpaper, then
 * builds that service's engine and takes it through surface creation and visibility.
 */
package com.mirinix.mirinix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;

import com.mirinix.mirinix.activitys.VideoSheetActivity;
import com.mirinix.mirinix.db.CommonCache;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.permissions.CallShowPermissionActivity;
import com.mirinix.mirinix.permissions.views.RequestPermissionDialog;
import com.mirinix.mirinix.server.StubServer;
import com.mirinix.mirinix.services.VideoLiveWallpaperService;
import com.mirinix.mirinix.utils.FolderMgr;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;
import com.mirinix.mirinix.utils.ViewedADRingUtil;
import com.mirinix.mirinix.views.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The buttons of a video page: download, set as call video, set as live wallpaper; and the wallpaper's engine. */
@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the listener set in openPager, so the last entry is the most
     * recently created player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Host host;
    /**
     * The saved clip is named after the video's title, not the served file name: clip_3.mp4 is
     * saved as 猫咪伸懒腰.mp4.
     */
    private File video;

    /** The second video of 热门 (猫咪伸懒腰, id 20003, clip_3.mp4), opened as the video tab opens it. */
    @Before
    public void openPager() {
        host = new Host();
        // Every file plays on this phone (the downloaded ones too).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Page 0 with size 20 of category 600201, opened at position 1 (the second video).
        host.start(new Intent(app, VideoSheetActivity.class).putExtra("progId", "600201")
                .putExtra("videoPosition", 1).putExtra("pageNum", 0).putExtra("pageSize", 20));
        video = new File(FolderMgr.getInstance().getVideoBaseDir(), "猫咪伸懒腰.mp4");
    }

    private void allFilesAccess(int mode) {
        // Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package; MODE_ERRORED
        // makes the app find no all-files access and ask for it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), mode);
    }

    private Intent lastOutside() {
        // The newest intent sent outside the app; with none recorded, get(-1) throws.
        return host.outside().get(host.outside().size() - 1);
    }

    /** The system's part once this live wallpaper is the phone's: its engine runs on a shown surface. */
    private WallpaperService.Engine runWallpaper() throws Exception {
        // Granted first because setWallpaperComponent is guarded by this permission.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Makes this app's service the current live wallpaper;
        // liveWallpaperAlreadyOursSwitchesTheRunningEngine depends on this to skip the chooser.
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, VideoLiveWallpaperService.class));
        WallpaperService.Engine engine = Robolectric.buildService(VideoLiveWallpaperService.class).create().get().onCreateEngine();
        // Surface first, then visibility, in the order a running wallpaper receives them; the
        // engine's player is checked only after both.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        host.settle();
        return engine;
    }

    @Test
    public void downloadAsksAllFilesAccessThenSavesTheVideo() {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        host.tap("tv_download_video");
        // The video is recorded as viewed (id 20003) before the app sends the user to the settings
        // screen.
        assertTrue(ViewedADRingUtil.hasViewedADVideo("20003"));
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, lastOutside().getAction());
        assertEquals("package:" + app.getPackageName(), lastOutside().getDataString());

        // Access is granted, but the screen returns RESULT_CANCELED, so the download has to follow
        // from the app checking access again, not from the result code.
        host.grant("all-files");
        host.comeBack(Activity.RESULT_CANCELED);
        // A progress dialog was shown during the download and is gone once it finishes.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertNull(host.dialog());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The saved file must have the same length as the served clip_3.mp4.
        assertEquals(new File(StubServer.DEFAULT_DATA_DIR, "files/clip_3.mp4").length(), video.length());
    }

    @Test
    public void allFilesAccessRefusedSavesNothing() {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        // Comes back without granting access, so the app reports the refusal and writes no file.
        host.tap("tv_download_video").comeBack(Activity.RESULT_CANCELED);
        assertEquals("未获得存储访问权限，无法保存铃声", ShadowToast.getTextOfLatestToast());
        assertFalse(video.exists());
    }

    @Test
    public void downloadFailureTellsSo() {
        // The server goes away once the page is shown (the next test's Host starts another).
        StubServer.stop(System.clearProperty("mirinix.api.base"));
        host.tap("tv_download_video");
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(host.dialog());
        assertFalse(video.exists());
    }

    @Test
    public void callVideoWithCallShowPermissionsSetsTheVideoAndItsSound() {
        // These runtime permissions, the three special grants and the two settings flags together
        // let video_to_ring set the video directly;
        // callVideoWithoutPermissionsLeadsToThePermissionGuide leaves them all out.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        host.grant("overlay").grant("battery").grant("notification-listener");
        SharedPreferencesUtil.putData("app_auto_start_settings", true);
        SharedPreferencesUtil.putData("app_background_run_settings", true);

        host.tap("video_to_ring");
        // The call-show video is the downloaded file's path.
        assertEquals(video.getPath(), SharedPreferencesUtil.getData("call_show_video_path", ""));
        // The default ringtone is looked up through the media provider, and its _data column must
        // name an .m4a in the ring folder, titled like the video.
        Uri ring = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        try (Cursor c = app.getContentResolver().query(ring, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(new File(FolderMgr.getInstance().getRingringBaseDir(), "猫咪伸懒腰.m4a").getPath(),
                    c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
        }
        assertEquals("设置来电铃声成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callVideoWithoutPermissionsLeadsToThePermissionGuide() {
        host.tap("video_to_ring");
        // The video is downloaded even without permissions, but the permission dialog opens
        // instead of the path being stored.
        assertTrue(video.exists());
        assertTrue(host.dialog() instanceof RequestPermissionDialog);
        host.tap("btn_agree");
        assertTrue(host.current() instanceof CallShowPermissionActivity);
        assertEquals("", SharedPreferencesUtil.getData("call_show_video_path", ""));
    }

    @Test
    public void liveWallpaperStoresThePathAndAsksTheSystemChooser() throws Exception {
        host.tap("tv_set_wallpaper");
        host.tap("tv_close");
        // Confirming sends the system's live-wallpaper chooser intent naming this app's service.
        host.later(500).tap("confirm");
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, lastOutside().getAction());
        assertEquals(new ComponentName(app, VideoLiveWallpaperService.class),
                lastOutside().getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The path is stored before the chooser is sent; the engine started by runWallpaper then
        // plays that file.
        assertEquals(video.getPath(), CommonCache.getVideoWallpaperPath());
        runWallpaper();
        assertEquals(Uri.fromFile(video), shadowOf(players.get(players.size() - 1)).getSourceUri());
    }

    @Test
    public void liveWallpaperAlreadyOursSwitchesTheRunningEngine() throws Exception {
        SharedPreferencesUtil.putData("app_auto_start_settings", true);
        // A 16-byte file is enough because the media info provider answers for any source.
        File old = new File(FolderMgr.getInstance().getVideoBaseDir(), "old.mp4");
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write(new byte[16]);
        }
        CommonCache.putVideoWallpaperPath(old.getPath());
        runWallpaper();
        MediaPlayer player = players.get(players.size() - 1);

        // Counted before the tap: an unchanged count shows that no chooser intent was sent when
        // the wallpaper is already this app's.
        int chooserBefore = host.outside().size();
        host.tap("tv_set_wallpaper");
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(chooserBefore, host.outside().size());
        // The engine's existing player switches to the new video and keeps playing; no new engine
        // is built.
        assertEquals(Uri.fromFile(video), shadowOf(player).getSourceUri());
        assertTrue(player.isPlaying());
    }

    @Test
    public void wallpaperEnginePlaysTheStoredVideoMutedLoopingAndPausesWhileHidden() throws Exception {
        File stored = new File(FolderMgr.getInstance().getVideoBaseDir(), "stored.mp4");
        try (FileOutputStream out = new FileOutputStream(stored)) {
            out.write(new byte[16]);
        }
        CommonCache.putVideoWallpaperPath(stored.getPath());
        WallpaperService.Engine engine = runWallpaper();
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(Uri.fromFile(stored), shadowOf(player).getSourceUri());
        assertTrue(player.isPlaying() && player.isLooping());
        // A left volume of 0 means the wallpaper plays muted.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        // Hiding the wallpaper pauses the player, and showing it again resumes the same player.
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
    }
}
