package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * 微信访客详情
 */
public class ContactWxDetailBean implements Serializable {

    private String id;
    private String avatarUrl;
    private String nickName;
    private String firstNickName;
    private String latentId;
    private String sex;// 1 男 2 女
    private String userPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFirstNickName() {
        return firstNickName;
    }

    public void setFirstNickName(String firstNickName) {
        this.firstNickName = firstNickName;
    }

    public String getLatentId() {
        return latentId;
    }

    public void setLatentId(String latentId) {
        this.latentId = latentId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
