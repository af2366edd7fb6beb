package com.belrario.mobileoa.entity;

public class RequestGroupUsersInfo {

    private String imei;
    private String imGroupId;
    private String searchName;

    public RequestGroupUsersInfo(String imei, String imGroupId, String searchName) {
        this.imei = imei;
        this.imGroupId = imGroupId;
        this.searchName = searchName;
    }

    public String getImei() {
        return imei;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getSearchName() {
        return searchName;
    }
}
