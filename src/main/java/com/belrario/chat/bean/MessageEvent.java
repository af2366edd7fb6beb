/*
 * Plain mutable holder with public fields for a string payload, server id, title and
 * MsgCenterData.
 */
package com.belrario.chat.bean;

import com.netease.nim.uikit.session.extensiondao.MsgCenterData;

public class MessageEvent {
    public String dataStr;
    public long idServer;
    public String title;
    public MsgCenterData msgCenterData;
}
