/*
 * Plain data holder whose public String fields describe a failed message send: error, sender,
 * message and network type, ping, time and session.
 */
package com.netease.nim.uikit.config;

public class MsgError {

    /**
     * 错误代码
     */
    public String errorCode;

    /**
     * 发送人
     */
    public String fromAccount;

    /**
     * 消息类型
     */
    public String msgType;

    /**
     * 网络类型
     */
    public String netWorkType;

    /**
     * Free-form error detail with no comment of its own; like every field here it starts as null
     * until set.
     */
    public String errInfo;

    /**
     * ping信息
     */
    public String pingInfo;

    /**
     * 发送时间
     */
    public String sendTime;

    /**
     * 聊天对象账号
     */
    public String sessionId;

    /**
     * 聊天类型
     */
    public String sessionType;
}
