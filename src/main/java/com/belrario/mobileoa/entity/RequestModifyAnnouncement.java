/*
 * Holds an int id, an imei, and text, name and image values for changing an announcement, all in
 * public fields.
 */
package com.belrario.mobileoa.entity;

public class RequestModifyAnnouncement {

    public int id;
    public String imei;
    public String desc;
    public String name;
    public String imageUrl;

    public RequestModifyAnnouncement(int id, String imei, String desc, String name, String imageUrl) {
        this.id = id;
        this.imei = imei;
        this.desc = desc;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    /**
     * Leaves imageUrl null when no image value is given. The other four fields are set as in the
     * five-argument form.
     */
    public RequestModifyAnnouncement(int id, String imei, String desc, String name) {
        this.id = id;
        this.imei = imei;
        this.desc = desc;
        this.name = name;
    }
}
