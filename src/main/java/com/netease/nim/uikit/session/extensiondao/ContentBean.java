package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 消息中心内容块，type 为 text、img、link_button 或 custom_button
 */
public class ContentBean implements Serializable {
    private String type;
    private String value;
    private String url;
    private int w;
    private int h;
    private AndroidBean android;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }


    /**
     * 安卓端跳转，type 1 为网页
     */
    public static class AndroidBean implements Serializable {
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
