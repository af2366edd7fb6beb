package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 合并转发
 */
public class MergerForward implements Serializable {
    private String title;
    private String content;
    private String url;
    private String source;
    private String sessionId;
    private String sessionType;
    private MergerOther other;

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public MergerOther getOther() {
        return other;
    }

    public void setOther(MergerOther other) {
        this.other = other;
    }
}
