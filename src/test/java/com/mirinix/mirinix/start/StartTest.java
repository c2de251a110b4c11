/*
 * Checks the app's start from the launcher: the privacy dialog and its links, stored consent, the
 * update offer, the four bottom-navigation tabs and the home tab's sections. setUp reads the stub
 * server's catalog file, so expected titles come from the same data the server serves. It then
 * launches the app, which opens on the privacy dialog. first maps a program to its first ring
 * title or video name, and shows matches any Host text ending with that string, so the view id
 * prefix need not be known.
 */
package com.mirinix.mirinix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirinix.mirinix.activitys.MainActivity;
import com.mirinix.mirinix.activitys.WebBackActivity;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.updater.UpdateActivity;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;
import com.mirinix.mirinix.views.PrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/** The app started from the launcher: privacy consent, the main screen's tabs, the home tab's data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;
    private JsonObject progs;
    private JsonObject rings;
    private JsonObject videos;

    @Before
    public void setUp() throws IOException {
        // Relative path, resolved against the working directory the tests run in.
        try (FileReader reader = new FileReader("stubs/server/data/catalog.json")) {
            JsonObject catalog = JsonParser.parseReader(reader).getAsJsonObject();
            progs = catalog.getAsJsonObject("progs");
            rings = catalog.getAsJsonObject("rings");
            videos = catalog.getAsJsonObject("videos");
        }
        host = new Host().launch();
    }

    private void toMainScreen() {
        host.tap("btn_agree");
        host.tap("update_cancel_btn");
    }

    /** Title of the first ring (or name of the first video) of a program of the server's data. */
    private String first(String prog, String list) {
        String id = progs.getAsJsonObject(prog).getAsJsonArray(list).get(0).getAsString();
        // Rings keep their name under title and videos under nm.
        return list.equals("rings") ? rings.getAsJsonObject(id).get("title").getAsString()
                : videos.getAsJsonObject(id).get("nm").getAsString();
    }

    private boolean shows(String text) {
        for (String line : host.texts()) {
            // endsWith skips the "[id] " prefix, but also matches any longer text that ends the
            // same way.
            if (line.endsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void privacyLinksOpenAgreementAndPrivacyPages() {
        assertTrue(host.dialog() instanceof PrivacyDialog);
        // Follows the link whose text is this span of the dialog's tv_context.
        host.link("tv_context", "《用户协议》");
        assertTrue(host.current() instanceof WebBackActivity);
        assertTrue(host.texts().containsAll(List.of("[tv_left_title] 用户协议", "(web page https://docs.example/html/agreement.html)")));
        host.back();
        host.link("tv_context", "《隐私政策》");
        assertTrue(host.texts().containsAll(List.of("[tv_left_title] 隐私政策", "(web page https://docs.example/html/statement.html)")));
        host.back();
        // Back from each page returns to the privacy dialog, which is still open.
        assertTrue(host.dialog() instanceof PrivacyDialog);
    }

    @Test
    public void agreeStoresConsentAndOpensMainScreenWithServerUpdateOffer() {
        host.tap("btn_agree");
        // Consent is stored under this key once agreed.
        assertEquals(true, SharedPreferencesUtil.getData("is_agree_user_privacy", false));
        // The version check asked the server, which offers 1.8.0 over the main screen.
        assertTrue(host.current() instanceof UpdateActivity);
        assertTrue(shows("1.8.0"));
        host.tap("update_cancel_btn");
        // Dismissing the offer leaves MainActivity with no dialog open.
        assertTrue(host.current() instanceof MainActivity);
        assertNull(host.dialog());
    }

    @Test
    public void cancelClosesTheApp() {
        host.tap("btn_cancel");
        // Cancelling leaves no current activity and stores no consent.
        assertNull(host.current());
        assertEquals(false, SharedPreferencesUtil.getData("is_agree_user_privacy", false));
    }

    @Test
    public void secondLaunchSkipsThePrivacyDialog() {
        toMainScreen();
        // With consent stored, a relaunch goes straight to the update offer.
        host.launch();
        host.tap("update_cancel_btn");
        assertTrue(host.current() instanceof MainActivity);
        assertNull(host.dialog());
    }

    @Test
    public void bottomNavigationSwitchesTheFourTabs() {
        toMainScreen();
        ViewPager2 pager = (ViewPager2) host.find("vp_mainViewPager");
        host.tap("nav_video");
        // Page indexes follow the bottom navigation: home 0, video 1, ring 2, mine 3. Each tab's
        // first catalog item confirms that the tab's content loaded.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(first("600201", "videos")));
        host.tap("nav_andio");
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shows(first("600101", "rings")));
        host.tap("nav_my");
        assertEquals(3, pager.getCurrentItem());
        assertTrue(shows("当前铃声"));
        host.tap("nav_home");
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homeTabShowsTheServersData() {
        toMainScreen();
        // The banner's first child is the ViewPager holding its pages, whose count must equal the
        // subprog entries of program 600401.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) host.find("b_homeBanner")).getChildAt(0);
        assertEquals(progs.getAsJsonObject("600401").getAsJsonArray("subprog").size(), banner.getAdapter().getCount());
        List<String> texts = host.texts();
        // The four section buttons, then the first item of each section's program from the
        // catalog.
        assertTrue(texts.containsAll(List.of("推荐", "来电", "闹钟", "短信")));
        assertTrue(shows(first("600403", "videos")));
        assertTrue(shows(first("600404", "rings")));
        assertTrue(shows(first("600405", "rings")));
        assertTrue(shows(first("600406", "rings")));
    }
}
