/*
 * Request holder that pairs an mmId with an isPublic int flag; both are set at construction and
 * can be changed later through setters.
 */
package com.belrario.mobileoa.entity;

public class RequestPublic {
    String mmId;
    int isPublic;

    public RequestPublic(String mmId, int isPublic) {
        this.mmId = mmId;
        this.isPublic = isPublic;
    }

    public String getMmId() {
        return mmId;
    }

    public void setMmId(String mmId) {
        this.mmId = mmId;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }
}
