package com.mirinix.mirinix.player.client;

/**
 * 音乐信息接口类
 */

public interface IMusicInfo {
    // 获取歌曲的id
    String getMediaId();

    // 获取歌曲来源类型
    String getSource();

    // 获取艺术家的名字
    String getArtist();

    // 获取歌曲描述
    String getDescription();

    // 获取歌曲封面图片的url
    String getArtUrl();

    // 获取歌曲名
    String getTitle();
}
