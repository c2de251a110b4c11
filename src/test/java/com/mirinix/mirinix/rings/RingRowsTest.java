/*
 * Covers every action on a ring list row: play and pause, setting the ring as ringtone, alarm or
 * notification sound, plain download, sharing and the video-ring page. It also covers the offline,
 * missing-permission and server-failure paths. Most tests open AudioSheetActivity directly with
 * program 315497; the home-tab tests launch the app on the same Host instead. Setting a ring
 * leaves the row's file in FolderMgr's ring directory and makes it the system default. soundFile
 * reads that default back through the media provider to check which file it points at.
 */
package com.mirinix.mirinix.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import com.mirinix.mirinix.activitys.AudioCrbtWebActivity;
import com.mirinix.mirinix.activitys.AudioSheetActivity;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.ringmanage.dialogs.SetLocalRingDialog;
import com.mirinix.mirinix.server.StubServer;
import com.mirinix.mirinix.thirdparty.ShareAudioPanelDialog;
import com.mirinix.mirinix.utils.FolderMgr;
import com.mirinix.mirinix.utils.ViewedADRingUtil;
import com.mirinix.mirinix.views.DialogSetSuccess;
import com.mirinix.mirinix.views.ProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The rows of a ring list (the home tab's "推荐" list, and the home tab itself): each row job. */
@RunWith(RobolectricTestRunner.class)
public class RingRowsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private File ring;

    /** The ring list as the home tab's "推荐" button opens it. */
    @Before
    public void openList() {
        // Same extras the home tab's button passes; progId picks which program's rings the sheet
        // lists.
        host = new Host().start(new Intent(app, AudioSheetActivity.class).putExtra("progId", "315497").putExtra("title", "推荐"));
        // Path the first row's ring is expected at once fetched; tests check whether it exists and
        // how long it is.
        ring = new File(FolderMgr.getInstance().getRingringBaseDir(), "春风十里-林小雨.wav");
    }

    @After
    public void stopMusic() {
        // MusicManager is a singleton, so playback from one test is stopped before the next.
        MusicManager.getInstance().stop();
    }

    /** The file the default sound of this type is, read back through the media provider. */
    private String soundFile(int type) {
        // Reads the default URI from system settings and resolves it through the ContentResolver
        // to the DATA column holding the file path; the URI is null when no default is set, so
        // tests call this only after a successful set.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, type);
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            // Fails if the URI points at no media row.
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        }
    }

    /** Opens the first row's menu and asks to set its ring. */
    private void setRing() {
        // The #0 suffix picks the first matching view; the row tap opens its menu, whose call ring
        // button opens the set dialog.
        host.tap("ll_ring_item#0").tap("set_call_ring_ll#0");
    }

    @Test
    public void rowTapPlaysPausesAndSwitches() {
        // The first tap plays the row and shows its audio view and menu; no loading bar is left
        // because playback has already started.
        host.tap("ll_ring_item#0");
        assertTrue(MusicManager.getInstance().isPlaying());
        assertEquals("10001", MusicManager.getInstance().getCurrentPlayMediaId());
        assertNotNull(host.find("apw_audioview"));
        assertNull(host.find("loadingbar"));
        assertNotNull(host.find("audio_ring_menu_ll"));

        // Tapping the playing row again pauses it and collapses its audio view and menu.
        host.tap("ll_ring_item#0");
        assertFalse(MusicManager.getInstance().isPlaying());
        assertNull(host.find("apw_audioview"));
        assertNull(host.find("audio_ring_menu_ll"));

        // Tapping another row switches playback to that row's ring.
        host.tap("ll_ring_item#1");
        assertEquals("10010", MusicManager.getInstance().getCurrentPlayMediaId());
        assertTrue(MusicManager.getInstance().isPlaying());
    }

    @Test
    public void setAsCallRingMakesTheDownloadedFileTheRingtone() {
        setRing();
        assertTrue(host.dialog() instanceof SetLocalRingDialog);
        // The dialog's own call ring option, this time without a row suffix.
        host.tap("set_call_ring_ll");
        assertEquals(ring.getPath(), soundFile(RingtoneManager.TYPE_RINGTONE));
        // After the set, ViewedADRingUtil reports media id 10001 as viewed.
        assertTrue(ViewedADRingUtil.hasViewedADAudio("10001"));
        assertTrue(host.dialog() instanceof DialogSetSuccess);
        // The success dialog's share button leads to the audio share panel.
        host.tap("shareBtn");
        assertTrue(host.dialog() instanceof ShareAudioPanelDialog);
    }

    @Test
    public void setAsAlarm() {
        setRing();
        host.tap("set_alarm_ll");
        // The alarm copy gets the prefix 1_ and the SMS copy 2_ in the same directory, so each
        // sound type points at its own file while the call ring keeps the plain name.
        assertEquals(new File(ring.getParent(), "1_" + ring.getName()).getPath(), soundFile(RingtoneManager.TYPE_ALARM));
        assertTrue(host.dialog() instanceof DialogSetSuccess);
    }

    @Test
    public void setAsSmsSound() {
        setRing();
        host.tap("set_sms_ll");
        assertEquals(new File(ring.getParent(), "2_" + ring.getName()).getPath(), soundFile(RingtoneManager.TYPE_NOTIFICATION));
        assertTrue(host.dialog() instanceof DialogSetSuccess);
    }

    @Test
    public void downloadOnly() {
        host.tap("ll_ring_item#0").tap("set_download_ring_ll#0");
        // The progress dialog may be closed by now, so every dialog shown is searched, not only
        // the current one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ring.length() > 0);
    }

    @Test
    public void sharePanelTellsWeChatAndQqAreNotInstalled() {
        host.tap("ll_ring_item#0").tap("set_share_ring_ll#0").tap("share_weixin_view");
        assertEquals("分享失败，请检查是否安装最新微信", ShadowToast.getTextOfLatestToast());
        // The row's share button is tapped again to reopen the panel before trying the second
        // target.
        host.tap("set_share_ring_ll#0").tap("share_qqfriends_view");
        assertEquals("分享失败，请检查是否安装最新QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vividOpensTheVideoRingPage() {
        host.tap("ll_ring_item#0").tap("set_vivid_ring_ll#0");
        assertTrue(host.current() instanceof AudioCrbtWebActivity);
        // The page receives the row's media id, 10001, as a query parameter.
        assertEquals("https://crbt.example/friend/YOUR_PARTNER_ID?wno=10001", host.current().getIntent().getStringExtra("url"));
        assertTrue(host.texts().contains("[tv_left_title] 设置彩铃"));
    }

    @Test
    public void ringAlreadyThereIsSetWithoutFetchingEvenOffline() throws IOException {
        // Known content at the target path; afterwards its length is unchanged, showing the file
        // was used as is and not fetched again.
        try (FileWriter w = new FileWriter(ring)) {
            w.write("already here");
        }
        // No active network, so any fetch would fail.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        setRing();
        host.tap("set_call_ring_ll");
        assertEquals(ring.getPath(), soundFile(RingtoneManager.TYPE_RINGTONE));
        assertEquals("already here".length(), ring.length());
    }

    @Test
    public void withoutWriteSettingsTheSettingsPageOpensAndNothingIsSet() {
        // Denies the write-settings operation for this app, so setting a ring is refused.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        setRing();
        // The refusal dialog's button2 is the one that opens the system settings page.
        host.tap("button2");
        // The last intent sent outside the app must be the write-settings request.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, host.outside().get(host.outside().size() - 1).getAction());
        // Nothing is fetched and no ringtone default exists.
        assertFalse(ring.exists());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void offlineTellsTheNetworkFailed() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        setRing();
        // The network check happens before any dialog opens, so none is left showing.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(host.dialog());
    }

    @Test
    public void downloadFailureTellsSoAndSetsNothing() {
        // The server goes away once the list is shown (the next test's Host starts another).
        StubServer.stop(System.clearProperty("mirinix.api.base"));
        // The list has already loaded, but the fetch now has no server, so it fails and the ring
        // file is never created.
        setRing();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ring.exists());
        assertNull(host.dialog());
    }

    @Test
    public void homeTabDownloadFailureClosesTheProgressDialog() {
        // Launches the app on the same Host and opens the home tab's first row menu while the
        // server is still up, so the list itself loads.
        host.launch().tap("btn_agree").tap("update_cancel_btn").tap("ll_ring_item#0");
        StubServer.stop(System.clearProperty("mirinix.api.base"));
        // The download failure must also close the progress dialog, which the null dialog check
        // confirms.
        host.tap("set_download_ring_ll#0");
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(host.dialog());
    }

    /** The same jobs through BaseFragment: the app started from the launcher, on the home tab. */
    @Test
    public void homeTabRowsPlayAndSetRingsToo() {
        host.launch().tap("btn_agree").tap("update_cancel_btn").tap("ll_ring_item#0");
        assertTrue(MusicManager.getInstance().isPlaying());
        host.tap("set_call_ring_ll#0").tap("set_call_ring_ll");
        assertTrue(host.dialog() instanceof DialogSetSuccess);
        // Only the directory is compared, since the home tab's first row need not be the sheet's
        // first ring.
        assertTrue(soundFile(RingtoneManager.TYPE_RINGTONE).startsWith(ring.getParent()));
    }
}
