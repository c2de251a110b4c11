package com.mirinix.mirinix.updater;

/**
 * app下载监听
 */

public interface AppDownloadListener {
    // 开始下载
    void downloadStart();

    // 下载进度
    void downloading(int progress);

    // 安装包下载完成
    void downloadComplete(String path);

    // 再次下载
    void reDownload();

    // 暂停
    void pause();

    // 下载失败
    void downloadFail(String errorMsg);
}
