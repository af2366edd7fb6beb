package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 图文混排消息的一段
 */
public class MultiBean implements Serializable {
    private String type;
    private String text;
    private MultiFileBean file;
    private MultiString custom;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MultiFileBean getFile() {
        return file;
    }

    public void setFile(MultiFileBean file) {
        this.file = file;
    }

    public MultiString getCustom() {
        return custom;
    }

    public void setCustom(MultiString custom) {
        this.custom = custom;
    }
}
