package com.mirinix.mirinix.updater;

/**
 * 最新版本检测监听
 */
public interface AppUpdateInfoListener {
    /**
     * 最新版本检测的监听
     *
     * @param hasUpdate 检测结果
     */
    public void isLatestVersion(boolean hasUpdate);
}
