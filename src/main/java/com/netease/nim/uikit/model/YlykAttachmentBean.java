package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 量卡
 */
public class YlykAttachmentBean implements Serializable {
    private String content;
    private String contentTip;
    private String phone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentTip() {
        return contentTip;
    }

    public void setContentTip(String contentTip) {
        this.contentTip = contentTip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
