/*
 * Drives the Ring tab end to end through Host against the stub server, reading screens back as
 * "[view id] text" strings. setUp clicks through the consent dialog and the update offer, so each
 * test starts on the main screen. Tests that point the API base property elsewhere rely on
 * tearDown to restore the value captured when the instance was built. tearDown also stops the
 * shared MusicManager so playback cannot leak into the next test.
 */
package com.mirinix.mirinix.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The Ring tab (MainRingFragment): one tab per category of q_progs 6001, each a RingSheetFragment. */
@RunWith(RobolectricTestRunner.class)
public class RingTabTest {
    /**
     * System property holding the API base URL; changing it changes which server the app's next
     * request reaches, as the failed-load test shows.
     */
    static final String API = "mirinix.api.base";
    /**
     * Base URL the tests expect every request to fail against, used to force the network error
     * path.
     */
    static final String DEAD = "http://127.0.0.1:1/api/";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured at construction, before any test changes the property, so tearDown can put it back
     * or clear it if it was unset.
     */
    private final String before = System.getProperty(API);
    private Host host;

    @Before
    public void setUp() {
        // Dismisses the consent dialog and the update offer so the bottom navigation is reachable.
        host = new Host().launch().tap("btn_agree").tap("update_cancel_btn");
    }

    @After
    public void tearDown() {
        // MusicManager is a singleton, so without this stop a ring started in one test would still
        // be current in the next.
        MusicManager.getInstance().stop();
        // System.setProperty throws on a null value, so an originally unset property is cleared
        // instead of restored.
        if (before == null) {
            System.clearProperty(API);
        } else {
            System.setProperty(API, before);
        }
    }

    /** Drags the list up until the server has no more (at most ten times). */
    static void scrollToEnd(Host host, String list) {
        // Clearing toasts first makes the loop condition mean "no toast since this call", so an
        // earlier toast cannot end the loop at once.
        ShadowToast.reset();
        // Each upward drag of 600 pixels scrolls further down to trigger the next page; the loop
        // stops at the first toast, expected to be the no-more-data message, or after ten drags.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            host.drag(list, 0, -600);
        }
    }

    @Test
    public void categoriesBecomeTabsOfTheirRings() {
        host.tap("nav_andio");
        // The four category names become tab titles, and the first tab's list shows its first
        // ring.
        assertTrue(host.texts().containsAll(Arrays.asList("流行", "经典", "搞笑", "纯音乐", "[audio_ring_title] 春风十里")));
        host.tapText("搞笑");
        assertTrue(host.texts().contains("[audio_ring_title] 老板来电话了"));
        // Tapping the first row of the now selected 搞笑 tab starts that row's ring, reported by its
        // media id.
        host.tap("ll_ring_item#0");
        assertEquals("10025", MusicManager.getInstance().getCurrentPlayMediaId());
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLast() {
        host.tap("nav_andio");
        scrollToEnd(host, "rv_ringSheetRingList");
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().contains("[audio_ring_title] 风铃叮当"));
        // Of the last rows (初雪, 旧唱片, 风铃叮当) only 初雪 has a tagline; recycled rows keep no other.
        assertTrue(host.texts().stream().allMatch(t -> !t.startsWith("[audio_ring_desc]") || t.endsWith(" 今冬新歌")));
    }

    @Test
    public void failedLoadShowsErrorViewAndPullRetries() {
        String good = System.getProperty(API);
        // Switched before the tab is first opened, so the tab's very first category request fails.
        System.setProperty(API, DEAD);
        host.tap("nav_andio");
        assertTrue(host.texts().contains("[tv_errorMessage] 加载失败，下拉重试"));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Restoring the working base before the pull means the retry reaches the stub server.
        System.setProperty(API, good);
        // A downward drag on the error view is the pull gesture that retries the load.
        host.drag("ll_errorView", 0, 600);
        assertTrue(host.texts().containsAll(Arrays.asList("流行", "[audio_ring_title] 春风十里")));
        assertNull(host.find("ll_errorView"));
    }

    @Test
    public void emptyCategoryListShowsEmptyView() throws Exception {
        // Loads the default catalog, replaces program 6001's subprog array with an empty one,
        // writes the edited copy to a fresh folder and points the property at a stub server
        // serving it, so the tab receives no categories.
        JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(
                new File(StubServer.DEFAULT_DATA_DIR, "catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        catalog.getAsJsonObject("progs").getAsJsonObject("6001").add("subprog", new JsonArray());
        File dir = tmp.newFolder();
        Files.write(new File(dir, "catalog.json").toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(API, StubServer.start(0, dir));
        host.tap("nav_andio");
        assertTrue(host.texts().contains("[tv_emptyMessage] 暂无内容，下拉刷新"));
        assertFalse(host.texts().contains("流行"));
    }
}
