package com.belrario.chat.bean;

import java.io.Serializable;

/**
 * A collected item as the collect service lists it: type ("image", "note", "else", ...),
 * where it came from (source, scene, message ids and time) and its content.
 */
public class CollectEntity implements Serializable {
    private String id;
    private String type;
    private String title;
    private String content;
    private String attachJson;
    private String oText;
    private String oHtml;
    private String sourceId;
    private String sourceName;
    private String sourceIcon;
    private String msgScene;
    private String msgIdServer;
    private long msgTime;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getAttachJson() {
        return attachJson;
    }

    public void setAttachJson(String attachJson) {
        this.attachJson = attachJson;
    }

    public String getoText() {
        return oText;
    }

    public void setoText(String oText) {
        this.oText = oText;
    }

    public String getoHtml() {
        return oHtml;
    }

    public void setoHtml(String oHtml) {
        this.oHtml = oHtml;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getMsgScene() {
        return msgScene;
    }

    public void setMsgScene(String msgScene) {
        this.msgScene = msgScene;
    }

    public String getMsgIdServer() {
        return msgIdServer;
    }

    public void setMsgIdServer(String msgIdServer) {
        this.msgIdServer = msgIdServer;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
