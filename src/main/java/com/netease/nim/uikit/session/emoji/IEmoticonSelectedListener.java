package com.netease.nim.uikit.session.emoji;

/**
 * 表情和贴图的选中回调
 */
public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
