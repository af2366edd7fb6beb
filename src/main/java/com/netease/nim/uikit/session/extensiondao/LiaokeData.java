package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 聊客
 */
public class LiaokeData implements Serializable {
    private String title;
    private String userName;
    private String inletRate;
    private String intentionArea;
    private boolean isOuterOpen;
    private String other;
    private String source;
    private String sourceType;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInletRate() {
        return inletRate;
    }

    public void setInletRate(String inletRate) {
        this.inletRate = inletRate;
    }

    public String getIntentionArea() {
        return intentionArea;
    }

    public void setIntentionArea(String intentionArea) {
        this.intentionArea = intentionArea;
    }

    public boolean isOuterOpen() {
        return isOuterOpen;
    }

    public void setIsOuterOpen(boolean isOuterOpen) {
        this.isOuterOpen = isOuterOpen;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
