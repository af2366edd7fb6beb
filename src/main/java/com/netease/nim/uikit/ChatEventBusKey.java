/*
 * Holds shared string keys that identify chat-related events, such as the message tab click.
 */
package com.netease.nim.uikit;

public class ChatEventBusKey {

    //首页消息tab的点击
    public static final String CHAT_TAB_ONCLICK="chat_tab_onclick";
    public static final String CHAT_QUNZHUSHOU_SHOU="chat_qunzhushou_shou";//个人群助手收
}
