package com.belrario.mobileoa.entity;

import java.util.List;

public class RequestEditNote {

    private String mmId;
    private int isPublic;
    private String workerId;
    private String memotext;
    private List<String> picUrls;
    private String imei;
    private int memoType;
    private String refCustomer;

    public RequestEditNote(String mmId, int isPublic, String workerId, String memotext,
                           List<String> picUrls, String imei, int memoType, String refCustomer) {
        this.mmId = mmId;
        this.isPublic = isPublic;
        this.workerId = workerId;
        this.memotext = memotext;
        this.picUrls = picUrls;
        this.imei = imei;
        this.memoType = memoType;
        this.refCustomer = refCustomer;
    }

    public String getMmId() {
        return mmId;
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

    public List<String> getPicUrls() {
        return picUrls;
    }

    public String getImei() {
        return imei;
    }

    public int getMemoType() {
        return memoType;
    }

    public String getRefCustomer() {
        return refCustomer;
    }
}
