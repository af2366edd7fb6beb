package com.ralravik.share.model;

import java.io.Serializable;

/**
 * A house, customer or page as it is shared into a chat message (stored as JSON in the message).
 */
public class ShareCustom implements Serializable {

    private String title;
    private String content;
    private String contentRent;
    private String contentSell;
    private String image;
    private String url;
    private String source;
    private String sourceName;
    private String sourceType;
    private String expandContent;
    private ShareOtherBean other;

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

    public String getContentRent() {
        return contentRent;
    }

    public void setContentRent(String contentRent) {
        this.contentRent = contentRent;
    }

    public String getContentSell() {
        return contentSell;
    }

    public void setContentSell(String contentSell) {
        this.contentSell = contentSell;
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

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getExpandContent() {
        return expandContent;
    }

    public void setExpandContent(String expandContent) {
        this.expandContent = expandContent;
    }

    public ShareOtherBean getOther() {
        return other;
    }

    public void setOther(ShareOtherBean other) {
        this.other = other;
    }
}
