/*
 * Holds one long-press menu entry: its label, the callback run when it is tapped, and a width
 * style where 1 means the narrow cell.
 */
package com.netease.nim.uikit.common.ui.popupmenu;

public class ChatLongClickPopBean {

    public int uiType; // 1 普通宽度样式，其他为加宽样式
    public String name;
    public LongClickPopupMenu.onSeparateItemClickListener listener;

    public ChatLongClickPopBean() {

    }

    public ChatLongClickPopBean(String name, LongClickPopupMenu.onSeparateItemClickListener listener, int uiType) {
        this.name = name;
        this.listener = listener;
        this.uiType = uiType;
    }
}
