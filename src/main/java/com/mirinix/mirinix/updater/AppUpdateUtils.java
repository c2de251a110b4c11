/*
 * Keeps one update flow per process. init stores the app context and config; checkUpdate opens the
 * update screen only for a newer versionCode. download refuses to run twice via sDownloading,
 * installs the configured connection maker once, and starts a FileDownloader task whose callbacks
 * fan out to a copy of the listeners and to package-scoped broadcasts. Completion, pause, error
 * and cancel all clear sDownloading; completion and pause also drop the listeners. A completed
 * file goes straight to installApk, which builds the installer intent.
 */
package com.mirinix.mirinix.updater;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mirinix.mirinix.BuildConfig;
import com.mirinix.mirinix.beans.ApkUpdateInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App update: compares the offered version with the installed one, opens the update screen,
 * downloads the APK with FileDownloader, reports progress to the AppDownloadListeners and to
 * UpdateReceiver (broadcasts), and starts the installer when the file is complete.
 */
public class AppUpdateUtils {
    private static final String TAG = "AppUpdateUtils";
    /**
     * Passed to FileProvider.getUriForFile, which requires a provider declared with exactly this
     * authority.
     */
    static final String FILE_PROVIDER_AUTHORITY = "com.mirinix.mirinix.fileprovider";

    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private static Context sContext;
    /**
     * The default config stays in use when init receives a null config.
     */
    private static UpdateConfig sConfig = new UpdateConfig();
    /**
     * True from download until completed, paused, fail or cancelTask; it blocks a second download
     * and reDownload.
     */
    private static boolean sDownloading;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AppDownloadListener> mListeners = new ArrayList<>();
    /**
     * Reset by init, so a new config's connection maker is installed at the next download.
     */
    private boolean mCreatorInstalled;
    private ApkUpdateInfo mInfo;
    private String mApkPath;
    /**
     * The FileDownloader id of the current task, needed by cancelTask to pause and clear it.
     */
    private int mTaskId;

    private AppUpdateUtils() {
    }

    public static void init(Context context, UpdateConfig config) {
        sContext = context.getApplicationContext();
        if (config != null) {
            sConfig = config;
        }
        // The (new) config's connection is put in place at the next download.
        INSTANCE.mCreatorInstalled = false;
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    public UpdateConfig getUpdateConfig() {
        return sConfig;
    }

    public static boolean isDownloading() {
        return sDownloading;
    }

    /** Opens the update screen when info has a url and a newer versionCode than the installed one. */
    public void checkUpdate(ApkUpdateInfo info) {
        if (sContext == null || info == null || TextUtils.isEmpty(info.getApkUrl())) {
            return;
        }
        // An offered 42 against installed 41 opens the screen; an equal or lower code does
        // nothing.
        if (info.getProdVersionCode() > installedVersionCode(sContext)) {
            UpdateBaseActivity.launchActivity(sContext, info, UpdateActivity.class);
        }
    }

    /** Downloads the APK into the app's external files dir; listeners hear of it on the main thread. */
    public void download(ApkUpdateInfo info) {
        // A second call while downloading is ignored, with no fail callback or broadcast.
        if (sDownloading) {
            return;
        }
        if (sContext == null || info == null || TextUtils.isEmpty(info.getApkUrl())) {
            // Posted: UpdateBaseActivity adds its listener right after this call.
            mMainHandler.post(() -> fail("no download url"));
            return;
        }
        installConnectionCreator();
        mInfo = info;
        // getExternalFilesDir returns null when external storage is unavailable; internal files
        // are used then.
        File dir = sContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = sContext.getFilesDir();
        }
        // The version code is in the name, e.g. packagename_42.apk, so each version gets its own
        // file.
        mApkPath = new File(dir, sContext.getPackageName() + "_" + info.getProdVersionCode() + ".apk")
                .getAbsolutePath();
        // Set before the task starts so reentrant calls return at the guard above.
        sDownloading = true;
        mTaskId = FileDownloader.getImpl().create(info.getApkUrl())
                .setPath(mApkPath)
                .setCallbackProgressMinInterval(300)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        for (AppDownloadListener l : listeners()) {
                            l.downloadStart();
                        }
                        // Each progress step is also broadcast to UpdateReceiver, starting at 0.
                        sendProgress(0);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // With no length from the server, the size in the update info is used;
                        // 5242880 of 10485760 bytes gives 50.
                        long total = totalBytes > 0 ? totalBytes : mInfo.getFileSize();
                        // Multiplied in long so files over about 21 MB do not overflow int; capped
                        // at 100 in case the size is understated.
                        int percent = total > 0 ? (int) Math.min(100, soFarBytes * 100L / total) : 0;
                        for (AppDownloadListener l : listeners()) {
                            l.downloading(percent);
                        }
                        sendProgress(percent);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        sDownloading = false;
                        String path = task.getTargetFilePath();
                        for (AppDownloadListener l : listeners()) {
                            l.downloadComplete(path);
                        }
                        // Listeners are dropped after a finished download, so screens must add
                        // themselves again; the error path keeps them.
                        mListeners.clear();
                        sContext.sendBroadcast(updateIntent().putExtra(UpdateReceiver.EXTRA_PROGRESS, 100)
                                .putExtra(UpdateReceiver.EXTRA_PATH, path));
                        // Started from the app context; installIntent adds FLAG_ACTIVITY_NEW_TASK
                        // for that reason.
                        installApk(sContext, path);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        sDownloading = false;
                        for (AppDownloadListener l : listeners()) {
                            l.pause();
                        }
                        mListeners.clear();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.w(TAG, "update download failed", e);
                        // A null message becomes the text "null" through String.valueOf.
                        fail(e == null ? "download failed" : String.valueOf(e.getMessage()));
                    }
                })
                .start();
    }

    public void addAppDownloadListener(AppDownloadListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Stops the running download and deletes its partial file. */
    public void cancelTask() {
        // With nothing running this is a no-op and broadcasts nothing.
        if (!sDownloading) {
            return;
        }
        FileDownloader.getImpl().pause(mTaskId);
        // Clearing removes the task record and the partial file, so the next download starts from
        // zero.
        FileDownloader.getImpl().clear(mTaskId, mApkPath);
        sDownloading = false;
        if (sContext != null) {
            sContext.sendBroadcast(new Intent(sContext.getPackageName() + UpdateReceiver.ACTION_CANCEL)
                    .setPackage(sContext.getPackageName()));
        }
    }

    /** Downloads the last offered APK again (the failure notification's action). */
    void reDownload() {
        // mInfo is the last info that passed download's checks; before any download there is
        // nothing to retry.
        if (sDownloading || mInfo == null) {
            return;
        }
        // Listeners hear reDownload before download restarts and sends pending.
        for (AppDownloadListener l : listeners()) {
            l.reDownload();
        }
        download(mInfo);
    }

    /** Starts the package installer for the APK at path (a FileProvider uri on API 24+). */
    static void installApk(Context context, String path) {
        try {
            context.startActivity(installIntent(context, path));
        } catch (Exception e) {
            Log.w(TAG, "cannot start the installer", e);
        }
    }

    static Intent installIntent(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private static long installedVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package is not found; the build's version code is used
            // instead.
            return BuildConfig.VERSION_CODE;
        }
    }

    /**
     * FileDownloader has one connection maker per process; MyApplication sets its own after init,
     * so the configured one is put in place before the first update download.
     */
    private void installConnectionCreator() {
        // Skipped with no custom maker, or if the stored context is not the Application that setup
        // needs.
        if (mCreatorInstalled || sConfig.getCustomDownloadConnectionCreator() == null
                || !(sContext instanceof Application)) {
            return;
        }
        FileDownloader.setupOnApplicationOnCreate((Application) sContext)
                .connectionCreator(sConfig.getCustomDownloadConnectionCreator())
                .commit();
        mCreatorInstalled = true;
    }

    private void fail(String message) {
        // Clears the flag first so a listener reacting to the failure can start reDownload.
        sDownloading = false;
        for (AppDownloadListener l : listeners()) {
            l.downloadFail(message);
        }
        if (sContext != null) {
            // Progress -1 marks failure for UpdateReceiver, with the message as the error.
            sContext.sendBroadcast(updateIntent().putExtra(UpdateReceiver.EXTRA_PROGRESS, -1)
                    .putExtra(UpdateReceiver.EXTRA_ERROR, message));
        }
    }

    private void sendProgress(int percent) {
        sContext.sendBroadcast(updateIntent().putExtra(UpdateReceiver.EXTRA_PROGRESS, percent));
    }

    private Intent updateIntent() {
        // The action is prefixed with the package name and delivered only to this package.
        return new Intent(sContext.getPackageName() + UpdateReceiver.ACTION_UPDATE)
                .setPackage(sContext.getPackageName());
    }

    private List<AppDownloadListener> listeners() {
        // A copy, so a listener may add listeners during a callback without breaking the
        // iteration.
        return new ArrayList<>(mListeners);
    }
}
