package com.belrario.mobile.share.model;

import java.io.Serializable;

/**
 * What to share. contentType: 0 web page, 1 image (localImageUrl), 2 text (summary), 5 WeChat
 * mini program (miniPath, miniType, wxMiniId). The thumbnail comes from localImageUrl, imageUrl
 * or the drawable resource, in that order.
 */
public class ShareInfo implements Serializable {

    private String title;
    private String summary;
    private String targetUrl;
    private String imageUrl;
    private String localImageUrl;
    private int resource;
    private String appName;
    private String site;
    private int contentType;
    private int miniType;
    private String miniPath;
    private String wxMiniId;
    private String extraContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getMiniType() {
        return miniType;
    }

    public void setMiniType(int miniType) {
        this.miniType = miniType;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getWxMiniId() {
        return wxMiniId;
    }

    public void setWxMiniId(String wxMiniId) {
        this.wxMiniId = wxMiniId;
    }

    public String getExtraContent() {
        return extraContent;
    }

    public void setExtraContent(String extraContent) {
        this.extraContent = extraContent;
    }
}
