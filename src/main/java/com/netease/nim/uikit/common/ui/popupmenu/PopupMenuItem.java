package com.netease.nim.uikit.common.ui.popupmenu;

/**
 * 弹出菜单的一项
 */
public class PopupMenuItem {

    private final int tag;
    private final String title;

    public PopupMenuItem(int tag, String title) {
        this.tag = tag;
        this.title = title;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }
}
