/*
 * Checks the version check MainActivity makes once the agree button is tapped, and the update
 * screen that follows. Some tests use whatever server the mirinix.api.base property already names.
 * Others call serverOffers, which starts a StubServer on a copy of the catalog with a different
 * version block and points the property at it. tearDown cancels any AppUpdateUtils task, stops
 * that server and puts the property back. network() chooses the connection type that decides
 * whether a download asks about mobile data first. installIntent() finds the install request among
 * the intents Host recorded as leaving the app.
 */
package com.mirinix.mirinix.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirinix.mirinix.activitys.MainActivity;
import com.mirinix.mirinix.beans.ApkUpdateInfo;
import com.mirinix.mirinix.host.Host;
import com.mirinix.mirinix.server.StubServer;
import com.mirinix.mirinix.updater.AppUpdateUtils;
import com.mirinix.mirinix.updater.UpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The version check MainActivity makes on creation, and the update it offers, from a fresh start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The stub server's default data folder: the catalog is copied from here, and downloaded bytes
     * are compared with its files.
     */
    private static final File DATA = new File(StubServer.DEFAULT_DATA_DIR);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when each test instance is built, before any test changes the property, so tearDown can
     * restore it; null means no base was set, and tearDown then clears the property.
     */
    private final String server = System.getProperty("mirinix.api.base");
    /**
     * Address returned by StubServer.start in serverOffers; it stays null in tests that use the
     * existing server, and tearDown only touches the property when it is set.
     */
    private String ownServer;
    private Host host;

    @After
    public void tearDown() {
        // AppUpdateUtils is reached through getInstance, so a download task one test leaves
        // running would otherwise still exist in the next test.
        AppUpdateUtils.getInstance().cancelTask();
        if (ownServer != null) {
            StubServer.stop(ownServer);
            if (server == null) {
                System.clearProperty("mirinix.api.base");
            } else {
                System.setProperty("mirinix.api.base", server);
            }
        }
    }

    /** Points the app at a server whose catalog offers this version (name, code, type 1 = forced, file). */
    private void serverOffers(String name, int code, int type, String file) throws Exception {
        // Only the version block changes: name, code, type and file are written into an otherwise
        // identical catalog, which is saved as the only file in a fresh temp folder.
        File dir = Files.createTempDirectory("catalog").toFile();
        JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(
                new File(DATA, "catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject version = catalog.getAsJsonObject("version");
        version.addProperty("v_name", name);
        version.addProperty("v_code", code);
        version.addProperty("type", type);
        // The file name is stored as given; downloadFailureOffersRetry passes one the download
        // then fails on.
        version.addProperty("file", file);
        Files.write(new File(dir, "catalog.json").toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
        // The app is pointed at the address StubServer.start returns, not at a fixed port.
        ownServer = StubServer.start(0, dir);
        // Every caller runs this before Host().launch(), because the check is made as MainActivity
        // is created.
        System.setProperty("mirinix.api.base", ownServer);
    }

    private void network(int type) {
        // Marks a connected network of the given type as active. offWifiAsksFirst never calls
        // this, so it runs on Robolectric's default network, which the app treats as not Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Intent installIntent() {
        // Returns the first ACTION_VIEW intent, or null if the app sent none; tests use null to
        // mean no install was started.
        for (Intent intent : host.outside()) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedToTheInstallIntent() throws Exception {
        // On Wi-Fi the confirm tap downloads straight away; compare offWifiAsksFirst, where a
        // prompt comes first.
        network(ConnectivityManager.TYPE_WIFI);
        host = new Host().launch().tap("btn_agree");
        assertTrue(host.current() instanceof UpdateActivity);
        assertTrue(host.texts().contains("[update_version_tv] 版本：1.8.0"));
        assertTrue(host.texts().contains("[update_log_tv] 1. 新增视频来电秀 2. 铃声列表更流畅 3. 修复已知问题"));
        host.tap("update_confirm_btn");
        Intent install = installIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is the package name plus the offered version code, here 1800 for 1.8.0.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.mirinix.mirinix_1800.apk");
        // The install intent must carry the FileProvider content URI under this authority, not a
        // plain file URI.
        assertEquals(FileProvider.getUriForFile(app, "com.mirinix.mirinix.fileprovider", apk), install.getData());
        // The saved APK must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(DATA, "files/mirinix-1.8.0.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertTrue(host.texts().contains("[update_confirm_btn] 立即安装"));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        // Offers code 1768 with name 1.7.68, which this test treats as the installed version; type
        // 0 means the update is not forced.
        serverOffers("1.7.68", 1768, 0, "mirinix-1.8.0.apk");
        host = new Host().launch().tap("btn_agree");
        assertTrue(host.current() instanceof MainActivity);
        // An answer with a url but a versionCode that is not newer, as MainActivity builds it.
        AppUpdateUtils.getInstance().checkUpdate(new ApkUpdateInfo().setApkUrl(ownServer + "x.apk")
                .setProdVersionCode(1768).setProdVersionName("1.7.68"));
        // Lets whatever the direct checkUpdate call posts run before checking that no update
        // screen opened.
        host.settle();
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void forcedUpdateOffersNoSkip() throws Exception {
        // Type 1 is a forced update, so the screen has no cancel button and back does not close
        // it.
        serverOffers("1.8.0", 1800, 1, "mirinix-1.8.0.apk");
        host = new Host().launch().tap("btn_agree");
        assertTrue(host.current() instanceof UpdateActivity);
        assertNull(host.find("update_cancel_btn"));
        host.back();
        assertTrue(host.current() instanceof UpdateActivity);
    }

    @Test
    public void offWifiAsksFirst() {
        host = new Host().launch().tap("btn_agree");
        // A phone below API 33 asks for the storage permission first.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is patched only for this tap, and the finally block restores it even if the tap
        // throws, so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            host.tap("update_confirm_btn");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(1001, shadowOf(host.current()).getLastRequestedPermission().requestCode);
        // Answers the request made with code 1001; only then does the mobile-data prompt appear.
        host.allow();
        assertTrue(host.texts().toString().contains("当前不是Wi-Fi网络，下载更新将消耗手机流量，是否继续？"));
        // button2 is the dialog's negative button. Declining closes the dialog, starts no download
        // and sends no install intent. button1, the positive button, is then tapped to go ahead.
        host.tap("button2");
        assertNull(host.dialog());
        assertFalse(AppUpdateUtils.isDownloading());
        assertNull(installIntent());
        // The permission is already granted, so this tap goes straight to the prompt.
        host.tap("update_confirm_btn").tap("button1");
        assertNotNull(installIntent());
    }

    @Test
    public void downloadFailureOffersRetry() throws Exception {
        serverOffers("1.8.0", 1800, 0, "gone.apk");
        network(ConnectivityManager.TYPE_WIFI);
        host = new Host().launch().tap("btn_agree").tap("update_confirm_btn");
        // After a failed download, the toast carries the failure reason after its prefix and the
        // confirm button turns into a retry button.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载失败："));
        assertTrue(host.texts().contains("[update_confirm_btn] 重新下载"));
        assertNull(installIntent());
    }
}
