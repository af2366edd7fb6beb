package com.belrario.cus.bean;

/**
 * IM 消息动态
 */
public class IMJsonData {

    private String msgContent;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
