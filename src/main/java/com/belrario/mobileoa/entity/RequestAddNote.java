package com.belrario.mobileoa.entity;

import java.util.List;

public class RequestAddNote {

    private int isPublic;
    private String workerId;
    private String memotext;
    private String position;
    private List<String> picUrls;
    private String imei;
    private int memoType;
    private double lat;
    private double lon;
    private String refCustomer;

    public RequestAddNote(int isPublic, String workerId, String memotext, String position,
                          List<String> picUrls, String imei, int memoType, double lat, double lon,
                          String refCustomer) {
        this.isPublic = isPublic;
        this.workerId = workerId;
        this.memotext = memotext;
        this.position = position;
        this.picUrls = picUrls;
        this.imei = imei;
        this.memoType = memoType;
        this.lat = lat;
        this.lon = lon;
        this.refCustomer = refCustomer;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getMemotext() {
        return memotext;
    }

    public String getPosition() {
        return position;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public String getImei() {
        return imei;
    }

    public int getMemoType() {
        return memoType;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getRefCustomer() {
        return refCustomer;
    }
}
