package com.netease.nim.uikit.xiaole;

/**
 * Plain record of one assistant exchange: message id and text, matched intent, reply, and start
 * and end times.
 */
public class AiXiaoleMaiDian {
    public String msgServerId;
    public String msg;
    /*匹配意图Id*/
    public String intent;
    /*结束时间*/
    public long endDate;
    /*开始时间*/
    public long startDate;
    public int houseType;
    public String fhID;
    /*命中回复内容*/
    public String reply;
}
