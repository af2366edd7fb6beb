/*
 * Public-field row data for one member entry; micState starts at 1 unless a caller reassigns it.
 */
package com.belrario.chat.bean;

/**
 * 讨论组音视频右侧管理列表项
 */

public class TeamAVChatRightItem {
    public int userType;
    public String teamId;
    public String account;
    public String nickName;
    public String userHead;
    public int micState = 1;

}
