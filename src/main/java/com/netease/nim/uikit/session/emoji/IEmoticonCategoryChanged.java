package com.netease.nim.uikit.session.emoji;

/**
 * 表情分类切换回调
 */
public interface IEmoticonCategoryChanged {

    void onCategoryChanged(int index);
}
