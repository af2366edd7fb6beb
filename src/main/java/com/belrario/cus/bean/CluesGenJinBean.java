package com.belrario.cus.bean;

/**
 * 线索跟进记录
 */
public class CluesGenJinBean {

    private String content;
    private int followType;// 1 电话 2 其它
    private String updateTime;// 毫秒时间戳

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
