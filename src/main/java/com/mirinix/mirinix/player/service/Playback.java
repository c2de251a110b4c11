package com.mirinix.mirinix.player.service;

/**
 * 用来统一控制音乐播放的一些操作
 */
public interface Playback {
    /**
     *  开始播放
     */
    void start();

    /**
     * 停止音频播放
     *
     * @param notifyListeners 是否通知已注册的回调
     */
    void stop(boolean notifyListeners);

    /**
     *  暂停音频播放
     */
    void pause();

    /**
     *  跳转到指定位置
     * @param position 目标播放位置
     */
    void seekTo(long position);

    /**
     *  设置请求播放的音频文件
     */
    void play(String mediaId);

    /**
     * @return boolean indicating whether the player is connected or not
     */
    boolean isConnected();

    boolean isPlaying();

    int getState();

    long getCurrentStreamPosition();

    void setState(int state);

    float getSpeed();

    /**
     * 播放状态的回调
     */
    interface PlaybackCallback {
        /**
         * 音频文件播放完成时调用
         */
        void onCompletion();

        /**
         * 播放状态发生变化时调用，例如：buffering, error, stopped
         *
         * @param state 表示当前播放状态
         */
        void onPlaybackStatusChanged(int state);

        /**
         * 音频播放失败时调用
         *
         * @param error  描述错误
         */
        void onError(String error);
    }

    void setCallback(PlaybackCallback callback);
}
