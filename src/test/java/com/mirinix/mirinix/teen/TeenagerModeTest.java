/*
 * Checks teenager mode from the home drawer. setUp turns the mode on through TeenagerModelActivity
 * with password 1234 before every test, so each test starts with the mode on and the
 * close-password lock showing. The tests check that the lock survives back and a relaunch, that
 * the same password turns the mode and the drawer switch off, and that a wrong password is refused
 * with a toast. Whether the mode is on is read from the TeenagerModelUtil singleton.
 */
package com.mirinix.mirinix.teen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.MainActivity;
import com.mirinix.mirinix.activitys.TeenagerModelActivity;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.utils.TeenagerModelUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Teenager mode, from the home drawer's row: turned on with a password, off only with the same one. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {
    private Host host;

    @Before
    public void turnOn() {
        host = new Host().launch();
        host.tap("btn_agree");
        host.tap("update_cancel_btn");
        host.tap("iv_homeNavigation");
        host.tap("set_children_permission");
        assertTrue(host.current() instanceof TeenagerModelActivity);
        // Presses the mode button, then enters and confirms the four-digit password.
        host.tap("btn_operate");
        host.type("et_teenager_password", "1234");
        host.tap("btn_teenager_password_confirm");
    }

    private boolean drawerSwitchChecked() {
        // Looks the switch up in the current activity's views, so MainActivity must be in front
        // when this is called.
        return ((CompoundButton) host.current().findViewById(R.id.system_children_status)).isChecked();
    }

    @Test
    public void passwordTurnsTheModeOnAndLocksTheScreen() {
        assertTrue(TeenagerModelUtil.getInstance().isTeenagerModel());
        assertNotNull(host.find("et_teenager_close_password"));
        // Back is pressed once, and the lock's password box must still be there afterwards.
        host.back();
        assertNotNull("the lock cannot be dismissed with back", host.find("et_teenager_close_password"));
    }

    @Test
    public void everyNewScreenShowsTheLock() {
        // With consent already stored, a fresh launch shows only the update offer before the main
        // screen.
        host.launch();
        host.tap("update_cancel_btn");
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(drawerSwitchChecked());
        assertNotNull(host.find("et_teenager_close_password"));
    }

    @Test
    public void theSamePasswordTurnsTheModeOff() {
        host.type("et_teenager_close_password", "1234");
        host.tap("btn_teenager_close_confirm");
        assertFalse(TeenagerModelUtil.getInstance().isTeenagerModel());
        // Turning the mode off closes the lock; back then returns to MainActivity with the drawer
        // switch unchecked.
        assertNull(host.dialog());
        host.back();
        assertTrue(host.current() instanceof MainActivity);
        assertFalse(drawerSwitchChecked());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        // A different password leaves the mode on, the lock open and a wrong-password toast.
        host.type("et_teenager_close_password", "9999");
        host.tap("btn_teenager_close_confirm");
        assertTrue(TeenagerModelUtil.getInstance().isTeenagerModel());
        assertNotNull(host.find("et_teenager_close_password"));
        assertEquals(host.current().getString(R.string.teenager_password_wrong), ShadowToast.getTextOfLatestToast());
    }
}
