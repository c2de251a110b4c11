/*
 * Drives the search screen and its results screen, reached from the home tab's search icon,
 * against the stub server's search data. The helpers read state back from Host. results and tags
 * strip the "[id] " prefix from result titles and history tags. rows asks the results
 * RecyclerView's adapter for its count, and shown treats a view Host cannot find as hidden. The
 * tests check the search history both through the tags shown on the search screen and through
 * SearchHistoryCache.
 */
package com.mirinix.mirinix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.activitys.SearchActivity;
import com.mirinix.mirinix.activitys.SearchResultActivity;
import com.mirinix.mirinix.db.SearchHistoryCache;
import com.mirinix.mirinix.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search screens as the user reaches them: Home tab's search icon, from a fresh start. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Host host;

    @Before
    public void openSearch() {
        // Dismisses the consent dialog and update offer before tapping the search icon.
        host = new Host().launch().tap("btn_agree").tap("update_cancel_btn").tap("iv_homeSearchBtn");
        assertTrue(host.current() instanceof SearchActivity);
    }

    private void search(String keyword) {
        host.type("et_search_keywords", keyword).tap("btn_search");
    }

    /** Titles of the result rows (the RecyclerView's adapter rows, shown or not). */
    private List<String> results() {
        List<String> titles = new ArrayList<>();
        for (String text : host.texts()) {
            if (text.startsWith("[audio_ring_title] ")) {
                // 19 is the length of the "[audio_ring_title] " prefix, so only the title remains.
                titles.add(text.substring(19));
            }
        }
        return titles;
    }

    private int rows() {
        // The adapter count covers all loaded rows, whatever has been scrolled into view.
        return ((RecyclerView) host.find("rv_viewSearchResult")).getAdapter().getItemCount();
    }

    private List<String> tags() {
        List<String> tags = new ArrayList<>();
        for (String text : host.texts()) {
            if (text.startsWith("[tv_search_history_tag] ")) {
                // 24 is the length of the "[tv_search_history_tag] " prefix.
                tags.add(text.substring(24));
            }
        }
        return tags;
    }

    private boolean shown(String id) {
        View view = host.find(id);
        // isShown is false if the view or any ancestor is not visible.
        return view != null && view.isShown();
    }

    @Test
    public void twoKeywordsGiveTheirOwnResults() {
        // The keyword box has focus on arrival, and the history block is hidden while no history
        // exists.
        assertTrue(host.find("et_search_keywords").isFocused());
        assertFalse(shown("search_history"));
        search("钢琴");
        assertTrue(host.current() instanceof SearchResultActivity);
        assertTrue(host.texts().contains("[et_search_keywords] 钢琴"));
        assertEquals(Arrays.asList("钢琴小品"), results());
        search("小鹿乐队");
        // Only the first three titles are compared, while the adapter must hold five rows.
        assertEquals(Arrays.asList("城市霓虹", "奔跑吧少年", "青春纪念册"), results().subList(0, 3));
        assertEquals(5, rows());
        host.back();
        assertTrue(host.current() instanceof SearchActivity);
        // The second search, made from the results screen, is not among the tags shown back on the
        // search screen.
        assertEquals(Arrays.asList("钢琴"), tags());
    }

    @Test
    public void loadMoreFetchesTheNextPage() {
        search("童谣");
        // The first page holds 20 rows.
        assertEquals(20, rows());
        // Drags at most six times until the second page arrives; it adds two rows, for 22 in all.
        for (int i = 0; i < 6 && rows() == 20; i++) {
            host.drag("rv_viewSearchResult", 0, -1500);
        }
        assertEquals(22, rows());
        // At most three more drags until a toast appears; the row count must stay at 22.
        for (int i = 0; i < 3 && ShadowToast.getTextOfLatestToast() == null; i++) {
            host.drag("rv_viewSearchResult", 0, -1500);
        }
        assertEquals(22, rows());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyBoxOnlyRefocuses() {
        // A keyword of only spaces counts as empty: no results screen opens and nothing reaches
        // the history.
        search("   ");
        assertTrue(host.current() instanceof SearchActivity);
        assertTrue(host.find("et_search_keywords").isFocused());
        assertTrue(SearchHistoryCache.getItems().isEmpty());
    }

    @Test
    public void hotKeywordAndHistoryTagSearch() {
        // #1 picks the second hot keyword view.
        host.tap("rl_hot_search#1");
        assertTrue(host.texts().contains("[et_search_keywords] 林小雨"));
        assertEquals("春风十里", results().get(0));
        host.back();
        // Searching by a hot keyword also records it in the history.
        assertEquals(Arrays.asList("林小雨"), tags());
        host.tap("tv_search_history_tag#0");
        assertTrue(host.current() instanceof SearchResultActivity);
        assertTrue(host.texts().contains("[et_search_keywords] 林小雨"));
    }

    @Test
    public void clearingTheHistory() {
        search("钢琴");
        host.back();
        search("电话");
        host.back();
        // Tags are listed in the order the keywords were searched.
        assertEquals(Arrays.asList("钢琴", "电话"), tags());
        host.tap("iv_rubbishHistoryBtn");
        // button1 confirms the clear dialog.
        host.tap("button1");
        assertNull(host.dialog());
        assertTrue(tags().isEmpty());
        assertTrue(SearchHistoryCache.getItems().isEmpty());
    }

    @Test
    public void keywordWithNoMatch() {
        search("没有这首歌");
        // A keyword with no match shows the empty view, whose button leads back to the search
        // screen.
        assertTrue(shown("emptyView"));
        assertTrue(results().isEmpty());
        host.tap("buttonEmpty");
        assertTrue(host.current() instanceof SearchActivity);
    }

    @Test
    public void serverErrorThenRetry() {
        String server = System.getProperty("mirinix.api.base");
        // The failing base is set only around the submit and restored in finally, so the property
        // is put back even if search throws, and the retry reaches the stub server.
        System.setProperty("mirinix.api.base", "http://127.0.0.1:1/api/");
        try {
            search("钢琴");
        } finally {
            System.setProperty("mirinix.api.base", server);
        }
        assertTrue(shown("viewError"));
        assertTrue(results().isEmpty());
        host.tap("buttonError");
        assertFalse(shown("viewError"));
        assertEquals(Arrays.asList("钢琴小品"), results());
    }
}
