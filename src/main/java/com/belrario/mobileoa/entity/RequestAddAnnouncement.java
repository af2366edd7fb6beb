/*
 * Bundles the values for adding an announcement in public fields. One of two constructors fills
 * them once, and callers can change them directly afterwards.
 */
package com.belrario.mobileoa.entity;

public class RequestAddAnnouncement {

    public int id;
    public String workerNo;
    public String workerId;
    public String owner;
    public String imei;
    public String tid;
    public String title;
    public String type;
    public String groupAnnouncement;
    public String imgPath;

    /**
     * Sets all ten fields, including imgPath.
     */
    public RequestAddAnnouncement(int id, String workerNo, String workerId, String owner, String imei, String tid, String title, String type, String groupAnnouncement, String imgPath) {
        this.id = id;
        this.workerNo = workerNo;
        this.workerId = workerId;
        this.owner = owner;
        this.imei = imei;
        this.tid = tid;
        this.title = title;
        this.type = type;
        this.groupAnnouncement = groupAnnouncement;
        this.imgPath = imgPath;
    }

    /**
     * Same as the constructor above but leaves imgPath null. Every String argument is positional,
     * so swapped values still compile.
     */
    public RequestAddAnnouncement(int id, String workerNo, String workerId, String owner, String imei, String tid, String title, String type, String groupAnnouncement) {
        this.id = id;
        this.workerNo = workerNo;
        this.workerId = workerId;
        this.owner = owner;
        this.imei = imei;
        this.tid = tid;
        this.title = title;
        this.type = type;
        this.groupAnnouncement = groupAnnouncement;
    }
}
