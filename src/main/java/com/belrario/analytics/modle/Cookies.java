package com.belrario.analytics.modle;

/**
 * The context the app records under: app, device and user settings in force from {@link #getTime()} until the next row.
 */
public class Cookies {

    private Long id;
    private String appId;
    private int serverType;
    private String dtoken;
    private String uid;
    private String phone;
    private String channel;
    private String cityCode;
    private double lat;
    private double lng;
    private String appVersion;
    private String deviceModel;
    private String osVersion;
    private long time;

    public Cookies() {
    }

    public Cookies(Long id, String appId, int serverType, String dtoken, String uid, String phone, String channel, String cityCode, double lat, double lng, String appVersion, String deviceModel, String osVersion, long time) {
        this.id = id;
        this.appId = appId;
        this.serverType = serverType;
        this.dtoken = dtoken;
        this.uid = uid;
        this.phone = phone;
        this.channel = channel;
        this.cityCode = cityCode;
        this.lat = lat;
        this.lng = lng;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getDtoken() {
        return dtoken;
    }

    public void setDtoken(String dtoken) {
        this.dtoken = dtoken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
