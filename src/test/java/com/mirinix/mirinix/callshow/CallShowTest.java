/*
 * Drives incoming-call scenarios through Host and checks the window the app adds above other apps
 * while a call rings. setUp grants the four phone and contact permissions, registers Contacts
 * under the contacts authority, empties the Telecom record, writes an empty video file and stores
 * its path under the call-show key, all before Host is built. Every test therefore starts with a
 * video configured and one known contact. phone sets TelephonyManager's state before broadcasting
 * PHONE_STATE, and ring is its ringing case. Telecom and Contacts capture what the app asks of the
 * system: answer and end requests, and name lookups by number.
 */
package com.mirinix.mirinix.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.VideoView;

import com.mirinix.mirinix.fragments.CallShowFragment;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.services.CallForegroundService;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** An incoming call as the phone reports it, and the call-show overlay the app puts over it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallShowTest.Telecom.class)
public class CallShowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    /**
     * The empty file whose path setUp stores; the ringing test expects the player's URI to be
     * built from it.
     */
    private File video;

    @Before
    public void setUp() throws IOException {
        // With all four granted, the broadcasts in this class carry both state and number, and
        // answer and end requests are permitted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS);
        // Registered before Host exists, so any lookup the app makes by number reaches Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // calls is a static list that outlives each test, so it is emptied here; otherwise the
        // answer-and-refuse test would see entries left by earlier tests.
        Telecom.calls.clear();
        video = new File(app.getFilesDir(), "call.mp4");
        // An empty file is enough: only the URI given to the VideoView and its start state are
        // checked, never playback.
        new FileOutputStream(video).close();
        SharedPreferencesUtil.putData(CallShowFragment.KEY_CALL_SHOW_VIDEO_PATH, video.getPath());
        host = new Host();
        host.settle();
    }

    /** The phone's part of a call state change: TelephonyManager's state, then its broadcast. */
    private void phone(int state, String extraState, String number) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extraState);
        // With number null the incoming-number extra is left off entirely, which is how the
        // no-number test produces a ringing broadcast without one.
        host.broadcast(number == null ? intent : intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    private void ring(String number) {
        phone(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    @Test
    public void ringingCallShowsTheStoredVideoAndTheContact() {
        ring("10086");
        assertEquals(1, host.overlays().size());
        // texts() puts each text's view id name in brackets; 10086 is the number Contacts answers
        // with a row, so the caller's name shows beside it.
        assertTrue(host.texts().containsAll(List.of("[call_show_caller_textView] Alice", "[call_show_number_textView] 10086")));
        ShadowVideoView player = shadowOf((VideoView) host.find("call_show_videoView"));
        assertEquals(Uri.fromFile(video).toString(), player.getVideoURIString());
        // START is the state ShadowVideoView records once start() has been called on the view.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertNotNull(player.getOnCompletionListener());
        // A drawable is required even though Contacts offers no photo rows.
        assertNotNull(((ImageView) host.find("call_show_portrait_imageView")).getDrawable());
    }

    @Test
    public void answerRefuseAndHangUpTakeTheOverlayDown() {
        ring("10086");
        // Each way out must remove the overlay so the next ring starts from none; the two taps
        // also reach Telecom, first as accept, then as end.
        host.tap("call_show_answer_imageView");
        assertTrue(host.overlays().isEmpty());
        ring("10086");
        host.tap("call_show_refuse_imageView");
        assertTrue(host.overlays().isEmpty());
        assertEquals(List.of("accept", "end"), Telecom.calls);
        ring("10086");
        // OFFHOOK and IDLE arrive from the phone without any tap, and each alone takes the overlay
        // down.
        phone(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, "10086");
        assertTrue(host.overlays().isEmpty());
        ring("10086");
        phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, "10086");
        assertTrue(host.overlays().isEmpty());
    }

    @Test
    public void ringingWithoutANumberShowsNothing() {
        ring(null);
        assertTrue(host.overlays().isEmpty());
        // Neither an overlay nor a CallForegroundService is started when the broadcast lacks the
        // number.
        assertTrue(host.services().stream().noneMatch(s -> s instanceof CallForegroundService));
    }

    @Test
    public void unknownCallerWithoutStoredVideoShowsTheNumberOnly() {
        // An empty stored path counts as no video, so no VideoView is shown at all.
        SharedPreferencesUtil.putData(CallShowFragment.KEY_CALL_SHOW_VIDEO_PATH, "");
        ring("955");
        // 955 gets no row from Contacts, so there is no caller name and the number is the
        // overlay's only text.
        assertEquals(List.of("[call_show_number_textView] 955"), host.texts());
        assertNull(host.find("call_show_videoView"));
    }

    /** Stands in for the telephony system's TelecomManager: records the answer and end requests. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * Static because Robolectric creates the shadow instances itself; the test reads the list
         * through the class, and setUp clears it.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void acceptRingingCall() {
            calls.add("accept");
        }

        @Implementation
        public boolean endCall() {
            calls.add("end");
            // Reports the end request as successful.
            return true;
        }
    }

    /** Stands in for the contacts provider (authority com.android.contacts): PhoneLookup of one contact, Alice at 10086. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // PhoneLookup URIs carry the number as their last path segment. Only 10086 gets a row,
            // so any other number yields an empty cursor, which the app reads as an unknown
            // caller.
            if (uri.getPath().startsWith("/phone_lookup/")) {
                MatrixCursor lookup = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup.CONTACT_ID});
                if ("10086".equals(uri.getLastPathSegment())) {
                    // Contact id 7 is returned beside the name; every other query falls through to
                    // the empty cursor below.
                    lookup.addRow(new Object[]{"Alice", "7"});
                }
                return lookup;
            }
            // No photo rows: the overlay shows the app's default head picture.
            return new MatrixCursor(new String[]{"data15"});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
