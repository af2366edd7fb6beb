/*
 * A serializable holder for one message's values, all kept as strings. They are exposed through
 * plain getters and setters that do no checks, so any field may be null.
 */
package com.common.ui.library.widget;

import java.io.Serializable;

/**
 * @des:消息内容实体
 */
public class MessageContentEntity  implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * removing fields stops older serialized instances from being read back.
     */
    private String type;//类型
    private String name;//姓名
    private String from;
    private String hint;//提示
    private String sessionid;//sessionid
    /**
     * Kept as a String rather than a boolean, so callers compare text values instead of testing a
     * flag.
     */
    private String isTiantuan;//是否是天团
    private String headType;//head类型
    private String headUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getIsTiantuan() {
        return isTiantuan;
    }

    public void setIsTiantuan(String isTiantuan) {
        this.isTiantuan = isTiantuan;
    }

    public String getHeadType() {
        return headType;
    }

    public void setHeadType(String headType) {
        this.headType = headType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
