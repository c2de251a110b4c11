/*
 * Checks SearchHistoryCache's order and its handling of duplicates. setUp gives
 * SharedPreferencesUtil the application and a preferences name before any cache call, then deletes
 * the history so each test starts empty. Adding a keyword that is already present moves it to the
 * newest end instead of storing it twice: a, b, a reads b, a, oldest first.
 */
package com.mirinix.mirinix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.mirinix.mirinix.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryCacheTest {
    @Before
    public void setUp() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "mirinix");
        SearchHistoryCache.delete();
    }

    @Test
    public void repeatedKeywordMovesToNewestPlace() {
        SearchHistoryCache.addItem("a");
        SearchHistoryCache.addItem("b");
        SearchHistoryCache.addItem("a");
        assertEquals(Arrays.asList("b", "a"), SearchHistoryCache.getItems());
    }

    @Test
    public void repeatingTheOnlyKeywordKeepsOneEntry() {
        SearchHistoryCache.addItem("a");
        // Even when the duplicate is the only entry, a single copy stays, and delete then leaves
        // an empty list rather than null.
        SearchHistoryCache.addItem("a");
        assertEquals(Arrays.asList("a"), SearchHistoryCache.getItems());
        SearchHistoryCache.delete();
        assertTrue(SearchHistoryCache.getItems().isEmpty());
    }
}
