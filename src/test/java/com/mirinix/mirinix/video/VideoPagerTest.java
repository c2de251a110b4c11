/*
 * Opens VideoSheetActivity with the same extras the video tab and home screen use, then checks
 * playback, paging and the page's buttons. A create listener collects every MediaPlayer, and the
 * newest one belongs to the page on screen. served() derives the URL the player should use from
 * the API base. swipeUp drags the player and advances time so that page selection and the delayed
 * prefetch of the next page have both run before assertions.
 */
package com.mirinix.mirinix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.VideoSheetActivity;
import com.mirinix.mirinix.activitys.WebPopupActivity;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.thirdparty.ShareVideoPanelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** VideoSheetActivity: the full-screen pager of videos, opened as the video tab and the home screen open it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * All players created in the test, oldest first; player() returns the last one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Host host;

    @Before
    public void setUp() {
        // Registered before the activity starts, so the first page's player is also captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        host = new Host();
    }

    private void open(String progId, int position, int pageSize) {
        host.start(new Intent(app, VideoSheetActivity.class).putExtra("progId", progId)
                .putExtra("videoPosition", position).putExtra("pageNum", 0).putExtra("pageSize", pageSize));
    }

    /** As VideoSheetFragment opens it for the second tile of 热门 (600201: 海浪与夕阳, 猫咪伸懒腰, 城市夜景, ...). */
    private void openSecondHotVideo() {
        open("600201", 1, 20);
    }

    private MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    private DataSource served(String file) {
        // A base ending in /api/ becomes the same server's /files/ path followed by the file name,
        // e.g. …/files/clip_3.mp4.
        return DataSource.toDataSource(System.getProperty("mirinix.api.base").replace("/api/", "/files/") + file);
    }

    /** The swipe, then time for the page it lands on to be selected and for the prefetch that starts 500 ms later. */
    private void swipeUp() {
        host.drag("player_view", 0, -200);
        host.later(1000).later(1000);
    }

    @Test
    public void pagePlaysLoopingWithProgressPausesWithScreenAndSwipesOnePage() {
        openSecondHotVideo();
        assertTrue(host.texts().contains("[tv_label] 猫咪伸懒腰"));
        MediaPlayer player = player();
        // The second page of 600201 plays clip_3.mp4, looping, with its cover and play button
        // removed.
        assertEquals(served("clip_3.mp4"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying() && player.isLooping());
        assertNull(host.find("sdv_cover"));
        assertNull(host.find("play_btn"));
        ProgressBar progress = (ProgressBar) host.find("pb_play_progress");
        // Progress must grow within 500 ms of playing.
        int before = progress.getProgress();
        host.later(500);
        assertTrue(progress.getProgress() > before);

        host.tap("set_color_video");
        assertTrue(host.current() instanceof WebPopupActivity);
        // Opening the web popup pauses the page's player, and coming back resumes it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        host.back();
        assertTrue(player.isPlaying());

        View left = host.find("player_view");
        // Climbs from player_view to the direct child of the RecyclerView, which is the page view
        // kept to check the page after it is swiped away.
        while (!(left.getParent() instanceof RecyclerView)) {
            left = (View) left.getParent();
        }
        swipeUp();
        assertTrue(host.texts().contains("[tv_label] 城市夜景"));
        assertEquals(served("clip_1.mp4"), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        // The page left behind has its player in the END state, and its cover and play button are
        // visible again.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(View.VISIBLE, left.findViewById(R.id.sdv_cover).getVisibility());
        assertEquals(View.VISIBLE, left.findViewById(R.id.play_btn).getVisibility());
    }

    @Test
    public void nextPageLoadsWhenFewAreLeft() {
        // As the home screen's "more" opens it: page 0, as many as the home block shows (4 of 600403's 6).
        open("600403", 0, 4);
        RecyclerView pager = (RecyclerView) host.find("rv_viewVideoPageDetail");
        // Page 0 holds 4 items. The first swipe prefetches page 1 and brings the count to all 6.
        // Four more swipes reach index 5, the last video, where asking again returns nothing and
        // shows the no-more-data toast.
        assertEquals(4, pager.getAdapter().getItemCount());
        swipeUp();
        assertEquals(6, pager.getAdapter().getItemCount());
        for (int i = 1; i < 5; i++) {
            swipeUp();
        }
        assertTrue(host.texts().contains("[tv_label] 雪山日出"));
        assertEquals(6, pager.getAdapter().getItemCount());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPrefetchAsksForTheSamePageAgain() {
        open("600403", 0, 4);
        String good = System.getProperty("mirinix.api.base");
        // An address requests fail on, used only for the first swipe's prefetch; the toast is read
        // before the good base is put back.
        System.setProperty("mirinix.api.base", "http://127.0.0.1:1/api/");
        swipeUp();
        String toast = ShadowToast.getTextOfLatestToast();
        System.setProperty("mirinix.api.base", good);
        assertEquals("网络异常，请稍后重试", toast);
        // The failed page is requested again on the next swipe, so the count still reaches 6.
        swipeUp();
        assertEquals(6, ((RecyclerView) host.find("rv_viewVideoPageDetail")).getAdapter().getItemCount());
    }

    @Test
    public void previewShowsCallScreenWithShakingAnswerIconUntilCancelled() {
        openSecondHotVideo();
        host.tap("tv_preview");
        assertNull(host.find("cl_functions"));
        View answer = host.find("img_answer_phone");
        host.later(2000);
        // After 2 s of preview the answer icon is rotated, which shows it is shaking.
        assertNotEquals(0f, answer.getRotation());

        host.tap("cl_pre_view");
        assertNull(host.find("cl_pre_view"));
        assertNotNull(host.find("cl_functions"));
        // After the preview is cancelled the rotation stays frozen over the next 100 ms, which
        // shows the animation stopped.
        float rotation = answer.getRotation();
        host.later(100);
        assertEquals(rotation, answer.getRotation(), 0f);
    }

    @Test
    public void shareOpensVideoSharePanel() {
        openSecondHotVideo();
        host.tap("video_to_share");
        assertTrue(host.dialog() instanceof ShareVideoPanelDialog);
        host.tap("share_qqfriends_view");
        assertNull(host.dialog());
        // Sharing to QQ fails in this environment; the panel closes and the failure toast is
        // shown.
        assertEquals("分享失败，请检查是否安装最新QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoRingOpensWebPopupWithVideoId() {
        openSecondHotVideo();
        host.tap("set_color_video");
        assertTrue(host.current() instanceof WebPopupActivity);
        // The popup URL ends with the videoId of the second hot video, 20003.
        assertEquals("https://vring.kuyin123.com/friend/YOUR_CHANNEL_ID?videoId=20003",
                host.current().getIntent().getStringExtra("url"));
    }
}
