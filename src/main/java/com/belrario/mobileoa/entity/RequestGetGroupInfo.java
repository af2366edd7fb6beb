/*
 * Holds an imei and a group id in public fields; the constructor takes imei first.
 */
package com.belrario.mobileoa.entity;

public class RequestGetGroupInfo {

    public String imei;
    public String imGroupId;

    public RequestGetGroupInfo(String imei, String imGroupId) {
        this.imei = imei;
        this.imGroupId = imGroupId;
    }
}
