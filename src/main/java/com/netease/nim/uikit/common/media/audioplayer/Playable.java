package com.netease.nim.uikit.common.media.audioplayer;

/**
 * 可播放的一段语音
 */
public interface Playable {

    /**
     * 时长，毫秒
     */
    long getDuration();

    /**
     * 本地文件路径或网络地址
     */
    String getPath();
}
