package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 卡片按钮，type 1 网页 2 小程序
 */
public class SendAttachJumpVo implements Serializable {
    private String type;
    private String content;
    private String url;
    private String appletId;
    private String applet;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getApplet() {
        return applet;
    }

    public void setApplet(String applet) {
        this.applet = applet;
    }
}
