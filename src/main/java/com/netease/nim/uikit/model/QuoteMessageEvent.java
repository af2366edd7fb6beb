/*
 * Serializable holder for the details of a quoted message: its text, server and client ids, type,
 * scene, sender, time, image list and reply ids. Two fields, quoteTxt and serverID, are public and
 * also have accessors. The rest are reached only through getters and setters.
 */
package com.netease.nim.uikit.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if quoteImageList is null or every element in it is serializable.
 */
public class QuoteMessageEvent implements Serializable {
    /**
     * 文本形式
     */
    public String quoteTxt;
    /**
     * 消息ID
     */
    public long serverID;
    /**
     * 消息类型
     */
    private String quoteType;
    /**
     * 图片大小
     */
    private int quoteImageLength;
    /**
     * 图片链接路径
     */
    private List<QuoteImageListBean> quoteImageList;

    /**
     * 消息类型
     */
    private String scene;

    /**
     * 消息来源
     */
    private String from;

    /**
     * 本地消息ID
     */
    private String clientID;

    /**
     * 接收时间
     */
    private long time;
    /**
     * Android全局唯一
     */
    private String uniqueSign;

    /**
     * ios 回复id
     */
    private String replyMsgId;
    
    /**
     * from, scene and clientID are null until set, and their setters store values unchecked.
     */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    /**
     * quoteTxt is public, so code can bypass this getter and its setter and change the field
     * directly. Both routes reach the same value.
     */
    public String getQuoteTxt() {
        return quoteTxt;
    }

    public void setQuoteTxt(String quoteTxt) {
        this.quoteTxt = quoteTxt;
    }

    /**
     * serverID is also public and is 0 until set, so a 0 here can mean the value was never filled.
     */
    public long getServerID() {
        return serverID;
    }

    public void setServerID(long serverID) {
        this.serverID = serverID;
    }

    public String getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(String quoteType) {
        this.quoteType = quoteType;
    }

    /**
     * quoteImageLength is a separate int that is kept apart from quoteImageList. Nothing here
     * keeps it equal to the list's size.
     */
    public int getQuoteImageLength() {
        return quoteImageLength;
    }

    public void setQuoteImageLength(int quoteImageLength) {
        this.quoteImageLength = quoteImageLength;
    }

    /**
     * time is a raw long whose unit isn't fixed here, and it is 0 until set.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReplyMsgId() {
        return replyMsgId;
    }

    /**
     * replyMsgId and uniqueSign are independent strings with no check linking them to the ids
     * above.
     */
    public void setReplyMsgId(String replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public String getUniqueSign() {
        return uniqueSign;
    }

    public void setUniqueSign(String uniqueSign) {
        this.uniqueSign = uniqueSign;
    }

    public List<QuoteImageListBean> getQuoteImageList() {
        return quoteImageList;
    }

    /**
     * The list is stored and returned by reference, so any changes the caller makes afterwards
     * show up here too.
     */
    public void setQuoteImageList(List<QuoteImageListBean> quoteImageList) {
        this.quoteImageList = quoteImageList;
    }
}
