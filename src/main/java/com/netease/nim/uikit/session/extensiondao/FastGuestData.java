package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 快速录客，status 0 待同意 1 已同意 2 已拒绝
 */
public class FastGuestData implements Serializable {
    private String title;
    private String content;
    private String phone;
    private String wechat;
    private String status;
    private String source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
