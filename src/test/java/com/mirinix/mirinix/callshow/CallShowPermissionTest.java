/*
 * Drives CallShowPermissionActivity through Host under Robolectric and reads the guide's state
 * from host.texts(), where each text is prefixed by a bracketed view id. setUp clears the three
 * settings flags and the notification-listener setting before every test, and grantAllButPhone
 * then grants everything except the phone permissions. The tests check the initial list and its
 * count title, that each grant removes its row, and that granting the last row shows the tip and
 * closes the guide. One test does this on a device whose brand adds a lock-screen step handled by
 * a resolvable permission editor.
 */
package com.mirinix.mirinix.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.permissions.CallShowPermissionActivity;
import com.mirinix.mirinix.permissions.views.CheckPermissionDialog;
import com.mirinix.mirinix.permissions.views.GuidTipDialog;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

/** The call-show permission guide: what is still missing, each grant, and the end of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CallShowPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    @Before
    public void setUp() {
        // Resets the three flags so each test begins with auto-start, background run and lock
        // screen marked as not set.
        for (String key : new String[]{"app_auto_start_settings", "app_background_run_settings", "app_lock_screen_settings"}) {
            SharedPreferencesUtil.putData(key, false);
        }
        // A phone with no notification listener enabled (the setting is empty, not absent).
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (String text : host.texts()) {
            if (text.startsWith("[item_permission_title_tv] ")) {
                // 27 is the length of the "[item_permission_title_tv] " prefix, so only the row
                // title is kept.
                rows.add(text.substring(27));
            }
        }
        return rows;
    }

    private void start() {
        host.start(new Intent(app, CallShowPermissionActivity.class));
    }

    /** Everything the base guide checks, except the phone permissions. */
    private void grantAllButPhone() {
        // Covers the contacts, overlay, battery and notification-listener grants plus two of the
        // settings flags; the lock-screen flag stays false from setUp.
        host.grant(Manifest.permission.READ_CONTACTS).grant(Manifest.permission.WRITE_CONTACTS).grant("overlay")
                .grant("battery").grant("notification-listener");
        SharedPreferencesUtil.putData("app_auto_start_settings", true);
        SharedPreferencesUtil.putData("app_background_run_settings", true);
    }

    @Test
    public void guideListsWhatIsMissingAndShrinksAsGrantsComeIn() {
        start();
        assertEquals(List.of(app.getString(R.string.permission_show_call_server), app.getString(R.string.permission_read_contacts),
                app.getString(R.string.permission_manage_overlay), app.getString(R.string.permission_application_details_settings),
                app.getString(R.string.permission_battery_white), app.getString(R.string.permission_background_run),
                app.getString(R.string.permission_notification)), rows());
        // The title shows how many rows are still missing, here the seven listed above.
        assertTrue(host.texts().contains("[tv_title] 7"));

        // one_item_ll#0 is the first row, the call-show row; allowing its request drops the count
        // to 6.
        host.tap("one_item_ll#0").allow();
        assertTrue(host.texts().contains("[tv_title] 6"));
        assertFalse(rows().contains(app.getString(R.string.permission_show_call_server)));

        // After the first grant the rows start with read contacts, overlay and app details, so
        // index 2 is the app details row; closing its prompt sends an app details settings intent
        // out of the app.
        host.tap("one_item_ll#2").tap("tv_close");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.outside().get(host.outside().size() - 1).getAction());
        host.later(500);
        // After host.later(500) the guide shows a CheckPermissionDialog, and confirming it counts
        // the settings step as done, taking the count to 5.
        assertTrue(host.dialog() instanceof CheckPermissionDialog);
        host.tap("confirm");
        assertTrue(host.texts().contains("[tv_title] 5"));
        assertFalse(rows().contains(app.getString(R.string.permission_application_details_settings)));
    }

    @Test
    public void lastGrantShowsTheTipAndClosesTheGuide() {
        grantAllButPhone();
        start();
        // With everything else granted, the phone permissions alone keep the call-show row listed.
        assertEquals(List.of(app.getString(R.string.permission_show_call_server)), rows());
        host.tap("one_item_ll#0").allow();
        assertTrue(host.dialog() instanceof GuidTipDialog);
        // The tip's title text is matched exactly.
        assertTrue(host.texts().contains("[tv_title] 恭喜您，可以选择喜爱视频设置！"));
        host.tap("tv_close");
        // Closing the tip ends the guide: no current activity and no dialog remain.
        assertNull(host.current());
        assertNull(host.dialog());
    }

    @Test
    public void xiaomiGuideAlsoAsksForLockScreenDisplayInMiuiSettings() {
        // Brand and manufacturer are both set, and this is what adds the lock-screen step checked
        // below.
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setManufacturer("Xiaomi");
        Intent editor = new Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.miui.securitycenter";
        info.activityInfo.name = editor.getComponent().getClassName();
        info.activityInfo.exported = true;
        // Registers the editor activity with the package manager so an intent for it resolves on
        // the test device.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(editor, info);
        grantAllButPhone();
        // With the phone permissions granted too, the lock-screen row is the only one left.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS);
        start();
        assertEquals(List.of(app.getString(R.string.permission_lock_screen)), rows());
        host.tap("one_item_ll#0");
        assertTrue(host.texts().contains("[tv_title] 选择【锁屏显示】，请设置为【允许】"));
        host.tap("tv_close");
        // The last outgoing intent targets the registered editor component itself, checked by
        // component rather than by action.
        assertEquals(editor.getComponent(), host.outside().get(host.outside().size() - 1).getComponent());
        // Confirming the check after the delay completes the last step, so the final tip appears.
        host.later(500).tap("confirm");
        assertTrue(host.dialog() instanceof GuidTipDialog);
    }
}
