/*
 * Pairs an imei string with an int id in public fields, both set by the constructor.
 */
package com.belrario.mobileoa.entity;

public class RequestDelAnnouncement {

    public String imei;
    public int id;

    public RequestDelAnnouncement(String imei, int id) {
        this.imei = imei;
        this.id = id;
    }
}
