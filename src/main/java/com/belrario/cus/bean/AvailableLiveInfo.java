package com.belrario.cus.bean;

/**
 * 可用的直播号
 */
public class AvailableLiveInfo {

    private String liveNum;

    public String getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }
}
