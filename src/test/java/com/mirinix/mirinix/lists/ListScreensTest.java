/*
 * Robolectric tests that drive the ring-list screens through Host. Each test either starts a
 * screen with an intent carrying a program number or reaches it by tapping, then checks the shown
 * texts, which Host reports as "[view id] text" or plain text. Tests may repoint the
 * RingTabTest.API property, so the value it had when the instance was built is restored after each
 * test.
 */
package com.mirinix.mirinix.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirinix.mirinix.activitys.AlbumDetailActivity;
import com.mirinix.mirinix.activitys.AlbumSheetActivity;
import com.mirinix.mirinix.activitys.AudioRingClassActivity;
import com.mirinix.mirinix.activitys.AudioSheetActivity;
import com.mirinix.mirinix.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** AudioSheetActivity, and the two screens no screen starts: AlbumSheetActivity, AudioRingClassActivity. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Read before any test changes it; null means the property was unset, and tearDown then clears
     * it rather than passing null, which System.setProperty rejects.
     */
    private final String before = System.getProperty(RingTabTest.API);
    private Host host;

    @Before
    public void setUp() {
        // Each test begins from the launched app after tapping btn_agree and then
        // update_cancel_btn, in that order.
        host = new Host().launch().tap("btn_agree").tap("update_cancel_btn");
    }

    @After
    public void tearDown() {
        if (before == null) {
            System.clearProperty(RingTabTest.API);
        } else {
            System.setProperty(RingTabTest.API, before);
        }
    }

    private Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void audioSheetShowsTitleAndPagesRings() {
        host.start(intent(AudioSheetActivity.class).putExtra(AudioSheetActivity.PROG_NO_NAME, "600101")
                .putExtra(AudioSheetActivity.PROG_TITLE_NAME, "流行"));
        assertTrue(host.texts().containsAll(Arrays.asList("[tv_left_title] 流行", "[audio_ring_title] 春风十里")));
        // Scrolling to the end asks for more rings; the latest toast must say there is no more
        // data, and 风铃叮当 must be listed by then.
        RingTabTest.scrollToEnd(host, "rv_viewAudioSheet");
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().contains("[audio_ring_title] 风铃叮当"));
    }

    @Test
    public void audioSheetErrorViewRetries() {
        // The good value is saved here because the property is about to point at RingTabTest.DEAD,
        // which makes the sheet opened by the tab tap fail its first load and show the error view.
        String good = System.getProperty(RingTabTest.API);
        System.setProperty(RingTabTest.API, RingTabTest.DEAD);
        host.tap("ll_homeRankTabBtn");
        assertTrue(host.current() instanceof AudioSheetActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("[tv_left_title] 推荐", "加载失败，请检查网络")));
        // Restoring the good value before tapping buttonError lets the retry load rings, after
        // which the error button is no longer found.
        System.setProperty(RingTabTest.API, good);
        host.tap("buttonError");
        assertTrue(host.texts().contains("[audio_ring_title] 春风十里"));
        assertNull(host.find("buttonError"));
    }

    @Test
    public void albumSheetListsSubProgramsAndOpensOne() {
        host.start(intent(AlbumSheetActivity.class).putExtra("progNo", "600401"));
        assertTrue(host.texts().containsAll(Arrays.asList("[tv_left_title] 专辑", "[tv_album_item_name] 春日铃声专辑",
                "[tv_album_item_name] 闹钟精选")));
        RingTabTest.scrollToEnd(host, "rv_AlbumSheetList");
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // Tapping an album opens AlbumDetailActivity with that album's number and an image path
        // ending in detail_1.png as intent extras.
        host.tapText("春日铃声专辑");
        assertTrue(host.current() instanceof AlbumDetailActivity);
        assertEquals("700001", host.current().getIntent().getStringExtra(AlbumDetailActivity.PROG_NO_NAME));
        assertTrue(host.current().getIntent().getStringExtra(AlbumDetailActivity.PROG_IMAGE_NAME).endsWith("detail_1.png"));
    }

    @Test
    public void audioRingClassLoadsItsTabsOnOpen() {
        // The tabs and the 春风十里 ring must appear on open, without any tap.
        host.start(intent(AudioRingClassActivity.class).putExtra(AudioRingClassActivity.PROG_NO_NAME, "6001"));
        assertTrue(host.texts().containsAll(Arrays.asList("[tv_left_title] 分类", "流行", "纯音乐", "[audio_ring_title] 春风十里")));
    }
}
