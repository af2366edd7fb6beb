package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 引用消息里的图片
 */
public class QuoteImageListBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
