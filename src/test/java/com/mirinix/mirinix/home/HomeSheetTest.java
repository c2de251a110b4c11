/*
 * Exercises the home sheet against the local server's data: the first load, paging of the funny
 * ring list, refresh, the network-failure toast, the banner's four kinds of target, and the
 * screens that column buttons open. startAtHome launches the app and dismisses its two startup
 * dialogs. It also records the mirinix.api.base property; serverDown replaces it with a loopback
 * address on port 1, where the tests expect loads to fail, and serverBack restores it after every
 * test, since all tests in the JVM share the property. Counts such as 8 per funny page, or 20 and
 * then 24 in an album, follow that server's data.
 */
package com.mirinix.mirinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirinix.mirinix.activitys.AlbumDetailActivity;
import com.mirinix.mirinix.activitys.AudioSheetActivity;
import com.mirinix.mirinix.activitys.MainActivity;
import com.mirinix.mirinix.activitys.VideoSheetActivity;
import com.mirinix.mirinix.activitys.WebActivity;
import com.mirinix.mirinix.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The home tab's sheet (HomeSheetFragment) on the stand-in server's home 6004, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSheetTest {
    /**
     * Toast text expected when a load-more brings back an empty page.
     */
    private static final String NO_MORE = "没有更多数据了";
    /**
     * Toast text expected whenever a load fails with the server unreachable.
     */
    private static final String NETWORK = "网络异常，请稍后重试";
    private Host host;
    private String base;

    @Before
    public void startAtHome() {
        host = new Host().launch().tap("btn_agree").tap("update_cancel_btn");
        // Kept so serverBack and the tests can point the app at the server again.
        base = System.getProperty("mirinix.api.base");
    }

    @After
    public void serverBack() {
        System.setProperty("mirinix.api.base", base);
    }

    private void serverDown() {
        System.setProperty("mirinix.api.base", "http://127.0.0.1:1/api/");
    }

    /**
     * The adapter's item count, which includes rows scrolled out of view.
     */
    private int rows(String list) {
        return ((RecyclerView) host.find(list)).getAdapter().getItemCount();
    }

    /** A fling to the end of the content, then a pull past it (dy < 0: up, dy > 0: down). */
    private void pull(String layout, int dy) {
        // The first drag, twenty times as long, scrolls to the end; the second starts there and
        // over-pulls the refresh layout. With dy -300, that is a 6000 px drag up followed by a 300
        // px pull up, which loads more; with 300, the pull goes down, which refreshes.
        host.drag(layout, 0, 20 * dy).drag(layout, 0, dy);
    }

    private Bundle opened(Class<?> screen) {
        assertEquals(screen, host.current().getClass());
        return host.current().getIntent().getExtras();
    }

    /**
     * Matches on the end of each text because texts() puts the view's id name in front of it.
     */
    private void shows(String text) {
        assertTrue(text + " in " + host.texts(), host.texts().stream().anyMatch(t -> t.endsWith(text)));
    }

    @Test
    public void firstLoadFillsBannerTabsVideosAndThreeRingLists() {
        // The banner view holds its ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) host.find("b_homeBanner")).getChildAt(0);
        // Four banner items, one for each target type that bannerOpensByItsType taps.
        assertEquals(4, banner.getAdapter().getCount());
        for (String text : new String[]{"推荐", "来电", "闹钟", "短信", "城市夜景", "春风十里", "初雪", "老板来电话了"}) {
            shows(text);
        }
        assertEquals(4, rows("rv_homeRecommendVideoRingList"));
        assertEquals(6, rows("rv_homeRecommendAudioRingList"));
        assertEquals(6, rows("rv_homeNewAudioRingList"));
        assertEquals(8, rows("rv_homeFunnyAudioRingList"));
    }

    @Test
    public void pullUpPagesTheFunnyListUntilAnEmptyPage() {
        pull("sr_homeSheetRefreshLayout", -300);
        // One pull up appends a second page of 8. The next pull gets an empty page, so the count
        // stays at 16 and the no-more toast shows.
        assertEquals(16, rows("rv_homeFunnyAudioRingList"));
        shows("叮咚你有新消息");
        pull("sr_homeSheetRefreshLayout", -300);
        assertEquals(16, rows("rv_homeFunnyAudioRingList"));
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshLoadsTheSheetAgain() {
        pull("sr_homeSheetRefreshLayout", -300);
        // Pulling down reloads from the first page, dropping back to 8, and paging then starts
        // over at page two.
        pull("sr_homeSheetRefreshLayout", 300);
        assertEquals(8, rows("rv_homeFunnyAudioRingList"));
        pull("sr_homeSheetRefreshLayout", -300);
        assertEquals(16, rows("rv_homeFunnyAudioRingList"));
    }

    @Test
    public void failedLoadsShowTheNetworkToast() {
        serverDown();
        pull("sr_homeSheetRefreshLayout", 300);
        assertEquals(NETWORK, ShadowToast.getTextOfLatestToast());
        // The refresh failed, but the list keeps its 8 rows.
        assertEquals(8, rows("rv_homeFunnyAudioRingList"));
        // Reset so the next check sees only a toast from the failed load-more.
        ShadowToast.reset();
        pull("sr_homeSheetRefreshLayout", -300);
        assertEquals(NETWORK, ShadowToast.getTextOfLatestToast());
        assertEquals(8, rows("rv_homeFunnyAudioRingList"));
        // The page that failed is asked for again.
        System.setProperty("mirinix.api.base", base);
        pull("sr_homeSheetRefreshLayout", -300);
        assertEquals(16, rows("rv_homeFunnyAudioRingList"));
    }

    private void tapBanner(int position) {
        ViewPager banner = (ViewPager) ((ViewGroup) host.find("b_homeBanner")).getChildAt(0);
        // Jumps to the item without animation and settles so it is laid out, then a zero drag, a
        // touch tap at the banner's centre, clicks the item shown.
        banner.setCurrentItem(position, false);
        host.settle();
        host.drag("b_homeBanner", 0, 0);
    }

    @Test
    public void bannerOpensByItsType() {
        // Position 0 opens an album, 1 an audio sheet, 2 the app's web screen, and 3 leaves the
        // app through a view intent, so the current activity stays MainActivity.
        tapBanner(0);
        Bundle album = opened(AlbumDetailActivity.class);
        assertEquals("700001", album.getString("progId"));
        assertTrue(album.getString("progImg").endsWith("/files/detail_1.png"));
        host.back();
        tapBanner(1);
        assertEquals("700002", opened(AudioSheetActivity.class).getString("progId"));
        shows("闹钟精选");
        host.back();
        tapBanner(2);
        assertTrue(opened(WebActivity.class).getString("url").endsWith("/files/promo.html"));
        host.back();
        tapBanner(3);
        Intent browser = host.outside().get(host.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/rings", browser.getDataString());
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void tabButtonsAndMoreLinksOpenTheColumnsRingList() {
        // Each case holds the view tapped, the progId the sheet must receive, and the title it
        // shows.
        String[][] cases = {{"ll_homeRankTabBtn", "315497", "推荐"}, {"ll_homeCallTabBtn", "317145", "来电"},
                {"ll_homeClockTabBtn", "317157", "闹钟"}, {"ll_homeSmsTabBtn", "13269", "短信"},
                {"tv_recommendAudioMore", "600404", "最热铃声"}, {"tv_homeNewAudioMore", "600405", "最新铃声"},
                {"tv_homeFunnyAudioMore", "600406", "搞笑铃声"}};
        for (String[] c : cases) {
            host.tap(c[0]);
            Bundle extras = opened(AudioSheetActivity.class);
            assertEquals(c[1], extras.getString("progId"));
            assertEquals(c[2], ((TextView) host.find("tv_left_title")).getText().toString());
            // A non-empty list shows that the sheet loaded its column.
            assertTrue(rows("rv_viewAudioSheet") > 0);
            host.back();
        }
    }

    @Test
    public void videoTilesAndMoreOpenTheVideoPagerAtThatPosition() {
        // #2 picks the third tile shown; that index is passed as videoPosition, and pageSize is
        // the four tiles loaded.
        host.tap("rl_homeRecommendVideo#2");
        Bundle extras = opened(VideoSheetActivity.class);
        assertEquals("600403", extras.getString("progId"));
        assertEquals(2, extras.getInt("videoPosition"));
        assertEquals(4, extras.getInt("pageSize"));
        host.back();
        host.tap("tv_recommendVideoMore");
        // The more link always starts the pager at the first video.
        assertEquals(0, opened(VideoSheetActivity.class).getInt("videoPosition"));
    }

    @Test
    public void albumDetailShowsItsImageAndPagesItsRings() {
        tapBanner(0);
        opened(AlbumDetailActivity.class);
        assertNotNull(((ImageView) host.find("iv_albumImage")).getDrawable());
        // Album pages come as 20, then 4 more, then an empty page.
        assertEquals(20, rows("rv_viewAlbumDetail"));
        pull("srl_refreshLayoutAlbumDetail", -300);
        assertEquals(24, rows("rv_viewAlbumDetail"));
        pull("srl_refreshLayoutAlbumDetail", -300);
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumDetailErrorViewRetries() {
        serverDown();
        tapBanner(0);
        // With the server down the album screen shows its error view; after the base is restored,
        // tapping it removes the view and loads the list.
        assertNotNull(host.find("buttonError"));
        System.setProperty("mirinix.api.base", base);
        host.tap("buttonError");
        assertNull(host.find("buttonError"));
        assertEquals(20, rows("rv_viewAlbumDetail"));
        // A failed load-more keeps the list and asks for the same page next time.
        serverDown();
        pull("srl_refreshLayoutAlbumDetail", -300);
        assertEquals(NETWORK, ShadowToast.getTextOfLatestToast());
        System.setProperty("mirinix.api.base", base);
        pull("srl_refreshLayoutAlbumDetail", -300);
        assertEquals(24, rows("rv_viewAlbumDetail"));
    }
}
