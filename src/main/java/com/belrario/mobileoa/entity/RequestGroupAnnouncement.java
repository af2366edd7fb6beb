/*
 * Holds a tid and an imei. tid comes first here, unlike the imei-first order of
 * RequestGetGroupInfo.
 */
package com.belrario.mobileoa.entity;

public class RequestGroupAnnouncement {

    public String tid;
    public String imei;

    public RequestGroupAnnouncement(String tid, String imei) {
        this.tid = tid;
        this.imei = imei;
    }
}
