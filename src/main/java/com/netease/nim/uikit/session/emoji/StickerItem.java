package com.netease.nim.uikit.session.emoji;

/**
 * 一张贴图
 */
public class StickerItem {

    private final String category;
    private final String name;

    public StickerItem(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }
}
