package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 第一经纪人修改提示
 */
public class FirstAgentData implements Serializable {
    private String text;
    private String highlightText;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
