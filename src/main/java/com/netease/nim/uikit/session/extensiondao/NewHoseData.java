package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 新房直推
 */
public class NewHoseData implements Serializable {
    private String title;
    private String content;
    private String contentRed;
    private String image;
    private String url;
    private String source;
    private String other;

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

    public String getContentRed() {
        return contentRed;
    }

    public void setContentRed(String contentRed) {
        this.contentRed = contentRed;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
