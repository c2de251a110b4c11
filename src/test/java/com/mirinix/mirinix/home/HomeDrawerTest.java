/*
 * Opens the home drawer through Host and checks what each row does: the version shown, settings
 * pages opened outside the app, and screens opened inside it. openDrawer launches the app,
 * dismisses the agreement and update dialogs by their buttons and taps the navigation icon, so
 * every test starts with the drawer open. Permission rows are checked in two steps. The tap
 * records an outside intent; the test then changes the grant, and Host.comeBack takes the activity
 * through stop and restart, after which the checkbox shows the new state.
 */
package com.mirinix.mirinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirinix.mirinix.activitys.AboutActivity;
import com.mirinix.mirinix.activitys.SearchActivity;
import com.mirinix.mirinix.activitys.TeenagerModelActivity;
import com.mirinix.mirinix.activitys.WebBackActivity;
import com.mirinix.mirinix.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The home tab's drawer and search icon (HomeFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDrawerTest {
    /**
     * Expected both in the drawer head and on the about screen.
     */
    private static final String VERSION = "V1.7.68";
    private Host host;

    @Before
    public void openDrawer() {
        host = new Host().launch().tap("btn_agree").tap("update_cancel_btn").tap("iv_homeNavigation");
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private boolean checked(String id) {
        return ((CheckBox) host.find(id)).isChecked();
    }

    /**
     * The newest intent that left the app; each settings row adds one.
     */
    private Intent lastOutside() {
        return host.outside().get(host.outside().size() - 1);
    }

    @Test
    public void navigationIconOpensTheDrawerWithTheVersion() {
        assertTrue(((DrawerLayout) host.find("dl_homeDrawerLayout")).isDrawerVisible(GravityCompat.START));
        assertEquals(VERSION, text("sidebar_head_appNo"));
    }

    @Test
    public void storageRowOpensAppDetailsAndItsBoxShowsTheGrantOnReturn() {
        assertFalse(checked("storage_permission_status"));
        host.tap("set_storage_permission");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastOutside().getAction());
        // Both settings pages are opened for this app's own package, given as the intent's data.
        assertEquals("package:com.mirinix.mirinix", lastOutside().getDataString());
        // Granted while the app is away, so only a state read on return can show it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.comeBack(Activity.RESULT_CANCELED);
        assertTrue(checked("storage_permission_status"));
    }

    /**
     * Sets the WRITE_SETTINGS app op for this app to mode, then returns to the app so the box is
     * read again. The test first forces MODE_ERRORED so that the starting state is known.
     */
    private void writeSettings(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
        host.comeBack(Activity.RESULT_CANCELED);
    }

    @Test
    public void writeSettingsRowOpensItsPageAndItsBoxShowsTheGrantOnReturn() {
        writeSettings(AppOpsManager.MODE_ERRORED);
        assertFalse(checked("system_permission_status"));
        host.tap("set_system_permission");
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, lastOutside().getAction());
        assertEquals("package:com.mirinix.mirinix", lastOutside().getDataString());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        assertTrue(checked("system_permission_status"));
    }

    @Test
    public void teenagerRowOpensTeenagerMode() {
        host.tap("set_children_permission");
        assertEquals(TeenagerModelActivity.class, host.current().getClass());
    }

    @Test
    public void documentRowsOpenTheirPageWithUrlAndTitle() {
        // Each row holds the view id, the page name the url ends in before .html, and the title
        // expected in tv_left_title.
        String[][] rows = {{"tv_user_agreement", "agreement", "用户协议"}, {"tv_copyright_notice", "policy", "版权声明"},
                {"tv_privacy_policy", "statement", "隐私政策"}, {"tv_thirdparty_notice", "thirdparty", "第三方信息共享清单"},
                {"tv_children_notice", "children", "儿童隐私保护声明"}};
        for (String[] row : rows) {
            host.tap(row[0]);
            assertEquals(WebBackActivity.class, host.current().getClass());
            assertEquals("https://files.example/html/" + row[1] + ".html", host.current().getIntent().getStringExtra("url"));
            assertEquals(row[2], text("tv_left_title"));
            // Back leaves the web page so the next row can be found and tapped.
            host.back();
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        host.tap("tv_about_our");
        assertEquals(AboutActivity.class, host.current().getClass());
        // The about screen shows the same version as the drawer.
        assertEquals(VERSION, text("about_tv_appnno"));
    }

    @Test
    public void searchIconOpensSearch() {
        host.tap("iv_homeSearchBtn");
        assertEquals(SearchActivity.class, host.current().getClass());
    }
}
