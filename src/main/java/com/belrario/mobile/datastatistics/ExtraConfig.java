package com.belrario.mobile.datastatistics;

/**
 * The user settings records are made under: channel, phone, user id and city. A new ExtraConfig
 * given to DSAgent.setExtraConfig replaces the whole previous one.
 */
public class ExtraConfig {

    private String channel;
    private String phone;
    private String uid;
    private String cityCode;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
