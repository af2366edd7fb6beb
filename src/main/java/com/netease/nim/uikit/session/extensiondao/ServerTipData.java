package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 服务器消息提示
 */
public class ServerTipData implements Serializable {
    private String text;
    private String highlightText;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }
}
