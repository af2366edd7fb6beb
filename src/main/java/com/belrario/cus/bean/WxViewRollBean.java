package com.belrario.cus.bean;

/**
 * 微信访客滚动播报
 */
public class WxViewRollBean {

    private String avatarUrl;
    private String rollTitle;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRollTitle() {
        return rollTitle;
    }

    public void setRollTitle(String rollTitle) {
        this.rollTitle = rollTitle;
    }
}
