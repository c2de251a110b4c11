package com.mirinix.mirinix.updater;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * Settings of the app update: notification, background download and the download connection.
 * Setters return this for chaining.
 */
public class UpdateConfig {
    private int notificationIconRes;
    private boolean showNotification = true;
    private boolean autoDownloadBackground;
    private FileDownloadHelper.ConnectionCreator customDownloadConnectionCreator;

    /** Small icon of the download notification; 0 means the app's icon. */
    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public int getNotificationIconRes() {
        return notificationIconRes;
    }

    /** Whether UpdateService shows the download progress as a notification. */
    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /** When true the download starts without asking first off Wi-Fi. */
    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    public boolean isAutoDownloadBackground() {
        return autoDownloadBackground;
    }

    /** The connection FileDownloader uses for the APK download; null keeps its own. */
    public UpdateConfig setCustomDownloadConnectionCreator(FileDownloadHelper.ConnectionCreator creator) {
        this.customDownloadConnectionCreator = creator;
        return this;
    }

    public FileDownloadHelper.ConnectionCreator getCustomDownloadConnectionCreator() {
        return customDownloadConnectionCreator;
    }
}
