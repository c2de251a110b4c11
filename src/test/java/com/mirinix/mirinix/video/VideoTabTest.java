/*
 * Opens the video tab from a fresh launch and checks its category tabs, its grids, paging, error
 * and empty views, and that a tile opens the pager. keepServer keeps the current API base, or
 * starts a StubServer when none is set. restoreServer writes that base back after every test, and
 * once during errorViewThenPullToRefresh, so a test that points the app at a failing or empty
 * server leaves no trace. openVideoTab agrees and dismisses an optional update offer before
 * tapping the video tab.
 */
package com.mirinix.mirinix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirinix.mirinix.activitys.VideoSheetActivity;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The video tab: one tab per category of q_v_progs 6002, each a grid of its videos; error and empty views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen: a whole category's grid shows, so a pull up asks for more
public class VideoTabTest {
    /** The stand-in server the app is pointed at again after a test points it elsewhere. */
    private String base;

    @Before
    public void keepServer() throws Exception {
        base = System.getProperty("mirinix.api.base");
        if (base == null) {
            // No base is set, so a server with the default data is started and its address kept.
            base = StubServer.start(0);
        }
    }

    @After
    public void restoreServer() {
        System.setProperty("mirinix.api.base", base);
    }

    private Host openVideoTab() {
        Host host = new Host().launch();
        host.tap("btn_agree");
        // The update screen only appears when the catalog offers a newer version, so it is
        // cancelled only when found.
        if (host.find("update_cancel_btn") != null) {
            host.tap("update_cancel_btn");
        }
        return host.tap("nav_video");
    }

    @Test
    public void tabsPerCategoryGridLoadMoreAndTileOpensPager() {
        Host host = openVideoTab();
        List<String> texts = host.texts();
        // texts.toString() as the message shows everything on screen if the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("热门", "风景", "萌宠",
                "[tv_videoRingName] 海浪与夕阳", "[tv_videoRingName] 猫咪伸懒腰", "[tv_videoRingName] 雨滴窗台")));

        // On the tall screen the whole first category is already shown, so dragging up asks for
        // the next page and gets the no-more-data toast.
        host.drag("main_homeVideoSheetRingList", 0, -400);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        host.tapText("风景");
        assertTrue(host.texts().contains("[tv_videoRingName] 雪山日出"));

        // The second tile of 风景, which must open the pager for 600202 at videoPosition 1.
        host.tap("rciv_VideoImg#1");
        assertTrue(host.current() instanceof VideoSheetActivity);
        Intent intent = host.current().getIntent();
        assertEquals("600202", intent.getStringExtra("progId"));
        assertEquals(1, intent.getIntExtra("videoPosition", -1));
        assertTrue(host.texts().contains("[tv_label] 雪山日出"));
    }

    @Test
    public void errorViewThenPullToRefresh() {
        // An address requests fail on, so the categories cannot load and the error view shows
        // instead of the empty view.
        System.setProperty("mirinix.api.base", "http://127.0.0.1:9/api/");
        Host host = openVideoTab();
        assertEquals(View.VISIBLE, host.find("tv_errorMessage").getVisibility());
        assertNull(host.find("tv_emptyMessage"));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        restoreServer();
        // After the base is restored, pulling down on the error view reloads, and the categories
        // replace it.
        host.drag("ll_errorView", 0, 400);
        assertNull(host.find("ll_errorView"));
        assertTrue(host.texts().containsAll(Arrays.asList("热门", "风景", "萌宠")));
    }

    @Test
    public void emptyViewWhenNoCategory() throws Exception {
        File data = Files.createTempDirectory("video-data").toFile();
        // An empty files folder beside the catalog, matching the layout of the default data
        // folder.
        new File(data, "files").mkdir();
        JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(
                new File(StubServer.DEFAULT_DATA_DIR, "catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Category 6002 gets an empty subprog list, so the tab has no categories and shows the
        // empty view.
        catalog.getAsJsonObject("progs").getAsJsonObject("6002").add("subprog", new JsonArray());
        Files.write(new File(data, "catalog.json").toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
        String empty = StubServer.start(0, data);
        System.setProperty("mirinix.api.base", empty);
        try {
            Host host = openVideoTab();
            assertNotNull(host.find("tv_emptyMessage"));
            assertNull(host.find("tv_errorMessage"));
        } finally {
            // Stopped even if an assertion fails; the property itself is reset by restoreServer.
            StubServer.stop(empty);
        }
    }
}
