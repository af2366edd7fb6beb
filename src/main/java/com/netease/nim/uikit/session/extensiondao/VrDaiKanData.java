package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class VrDaiKanData implements Serializable {

    public String fhId; //VR看房会的id
    public String houseName;// 房源的名字
    public String roomName;//会议室的名字
    /**
     * Primitive long, so a missing id reads as 0 rather than null. userType likewise defaults to
     * 0, which is neither 1 nor 2.
     */
    public long roomId;//会议室的id
    public String workerName;//约看的经纪人的名字
    public String workerNo;//约看的经纪人编号
    public int userType;//用户1租客 2 买家
    public String userAccount;//租客或者买家的账号
    public String vrUrl;//VR的URL
}
