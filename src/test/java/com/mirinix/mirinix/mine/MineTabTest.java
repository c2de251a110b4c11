/*
 * Exercises the Mine tab through Host. setUp grants storage read permission and copies a
 * stub-server tone into the app's files directory, so RingManager can point the current ringtone,
 * SMS sound and alarm at a real file before the tab is opened with openMine. Feedback tests
 * compare StubServer's recorded suggestions before and after a submit, counting new entries
 * instead of assuming an empty list. tearDown restores the API base property some tests change and
 * stops the MusicManager singleton.
 */
package com.mirinix.mirinix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.AudioSheetActivity;
import com.mirinix.mirinix.activitys.UserFeedbackActivity;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.ringmanage.RingManager;
import com.mirinix.mirinix.server.StubServer;
import com.mirinix.mirinix.thirdparty.ShareSoftPanelDialog;
import com.mirinix.mirinix.views.PlayButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The Mine tab (MineFragement): current rings, their lists, feedback, share the app. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static final String API = "mirinix.api.base";
    /**
     * Read when the test instance is built, before any test changes the property.
     */
    private final String before = System.getProperty(API);
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private String ring;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // Granted on the shadow application before launch so the copied file may be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "晨光.wav");
        // Files.copy without options fails when the target already exists, so this relies on each
        // test starting with an empty files directory.
        Files.copy(new File(StubServer.DEFAULT_DATA_DIR, "files/tone_1.wav").toPath(), file.toPath());
        // Absolute path used both as the ring to set and as the media id MusicManager reports
        // while playing it.
        ring = file.getPath();
    }

    @After
    public void tearDown() {
        MusicManager.getInstance().stop();
        if (before == null) {
            System.clearProperty(API);
        } else {
            System.setProperty(API, before);
        }
    }

    /**
     * Only the first launch of a test shows the consent dialog, so a relaunch passes false and
     * skips btn_agree.
     */
    private void openMine(boolean firstRun) {
        host.launch();
        if (firstRun) {
            host.tap("btn_agree");
        }
        // The update offer appears on every launch, so it is dismissed each time before switching
        // to the Mine tab.
        host.tap("update_cancel_btn").tap("nav_my");
    }

    @Test
    public void currentRingsShowTheirNames() {
        // The same file gets three different display names, so each row's label proves it reads
        // its own setting.
        RingManager.setRing(app, ring, "晨光");
        RingManager.setSmsAudio(app, ring, "叮咚");
        RingManager.setAlarm(app, ring, "起床号");
        openMine(true);
        assertTrue(host.texts().containsAll(Arrays.asList("[cur_default_ring_name] 晨光", "[cur_sms_name] 叮咚",
                "[cur_alarm_name] 起床号")));
        // Every row with a current ring also offers a play button.
        for (String play : new String[]{"play_default_ring", "play_sms", "play_alarm"}) {
            assertTrue(play, host.find(play) != null);
        }
    }

    @Test
    public void noCurrentRingShowsUnknownUntilOneIsSet() {
        openMine(true);
        // With nothing set, all three rows show the unknown label and have no play button.
        assertEquals(3, host.texts().stream().filter(t -> t.endsWith("] 未知")).count());
        assertNull(host.find("play_default_ring"));
        assertNull(host.find("play_alarm"));
        RingManager.setRing(app, ring, "晨光");
        // The tab shows the ring set after it first opened only after a relaunch; false skips the
        // consent already given.
        openMine(false);
        assertTrue(host.texts().contains("[cur_default_ring_name] 晨光"));
    }

    @Test
    public void playButtonPlaysAndPausesTheCurrentRing() {
        RingManager.setRing(app, ring, "晨光");
        // Registers the copied file with the media player shadow as 2000 ms long with a 300 ms
        // preparation delay, so playback runs on the scheduler.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ring), new ShadowMediaPlayer.MediaInfo(2000, 300));
        openMine(true);
        PlayButton button = (PlayButton) host.find("play_default_ring");
        host.tap("play_default_ring");
        assertEquals(ring, MusicManager.getInstance().getCurrentPlayMediaId());
        // Just after the tap the player is still preparing, so the button shows its loading bar.
        assertEquals(View.VISIBLE, button.findViewById(R.id.loadingbar).getVisibility());
        // Advances 1300 ms: 300 ms of preparation, then about 1000 ms of playback, which is why
        // progress is checked as 1000 with a 100 ms tolerance.
        host.later(1300);
        assertTrue(MusicManager.getInstance().isPlaying());
        assertEquals(View.VISIBLE, button.findViewById(R.id.roundbar).getVisibility());
        assertEquals(2000, button.getMaxProgressInMilli());
        assertEquals(1000, button.getCurProgressInMilli(), 100);
        // A second tap on the same button pauses and brings back the play icon.
        host.tap("play_default_ring");
        assertFalse(MusicManager.getInstance().isPlaying());
        assertEquals(View.VISIBLE, button.findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void rowsOpenTheirRingLists() {
        openMine(true);
        // Each row lists the layout to tap, the program number the sheet must receive, the sheet's
        // title and one ring title the sheet lists.
        String[][] rows = {{"alarm_layout", "317157", "最热闹钟", "快乐起床号"},
                {"default_ring_layout", "317145", "最新来电", "老板来电话了"},
                {"sms_layout", "13269", "最热短信", "滴滴短信到"}};
        for (String[] row : rows) {
            host.tap(row[0]);
            Activity sheet = host.current();
            assertTrue(sheet instanceof AudioSheetActivity);
            assertEquals(row[1], sheet.getIntent().getStringExtra(AudioSheetActivity.PROG_NO_NAME));
            assertTrue(host.texts().containsAll(Arrays.asList("[tv_left_title] " + row[2], "[audio_ring_title] " + row[3])));
            // Back returns to the main screen so the next row can be tapped.
            host.back();
        }
    }

    /**
     * Opens the feedback screen, fills both fields and submits; the returned count from before the
     * submit is also the index of the new suggestion.
     */
    private int sendFeedback() {
        openMine(true);
        host.tap("feedback_layout");
        assertTrue(host.current() instanceof UserFeedbackActivity);
        // Counted before the submit, so the checks do not depend on suggestions already recorded.
        int sent = StubServer.suggestions().size();
        host.type("et_feedback_content", "希望多一些古风铃声").type("et_feedback_contact", "qq 12345").tap("btn_feedback_submit");
        return sent;
    }

    @Test
    public void feedbackIsSentToTheServer() {
        int sent = sendFeedback();
        List<Map<String, String>> suggestions = StubServer.suggestions();
        assertEquals(sent + 1, suggestions.size());
        // Each recorded suggestion maps the fields desc and contact to the submitted values.
        assertEquals("希望多一些古风铃声", suggestions.get(sent).get("desc"));
        assertEquals("qq 12345", suggestions.get(sent).get("contact"));
        assertEquals(app.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        // A successful submit closes the feedback screen.
        assertFalse(host.current() instanceof UserFeedbackActivity);
    }

    @Test
    public void failedSuggestKeepsTheTextForARetry() {
        openMine(true);
        host.tap("feedback_layout");
        // Switched only after the screen has opened, so only the submit request fails.
        System.setProperty(API, "http://127.0.0.1:1/api/");
        host.type("et_feedback_content", "希望多一些古风铃声").tap("btn_feedback_submit");
        assertEquals(app.getString(R.string.feedback_submit_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof UserFeedbackActivity);
        // The typed text is still in the box after the failure, ready for another submit.
        assertTrue(host.texts().contains("[et_feedback_content] 希望多一些古风铃声"));
    }

    @Test
    public void shareTheAppOpensTheSharePanel() {
        openMine(true);
        host.tap("share_friend_layout");
        // No app for this share target is installed in the test environment, so choosing it gives
        // the failure toast.
        assertTrue(host.dialog() instanceof ShareSoftPanelDialog);
        host.tap("share_weixin_view");
        assertEquals("分享失败，请检查是否安装最新微信", ShadowToast.getTextOfLatestToast());
    }
}
