/*
 * Plain bean of nine String fields with getters and setters and no logic. Unlike the history
 * entity it is not Serializable, so it cannot be put into a Bundle as a Serializable extra.
 */
package com.belrario.finance.ereceipt.entity;

public class EinvoiceTicketTempMoneyEntity {
    /**
     * Three value fields each have a matching time field: xxzxfy with xxzxfyTime, yjfy with yjTime
     * and byfy with byfyTime. Nothing here keeps a pair in step.
     */
    private String xxzxfy ;
    private String yjfy;
    private String xxzxfyTime;
    private String yjTime;
    private String byfy;
    private String byfyTime;
    private String wkpje;
    private String kpje;
    /**
     * Stored as given; nothing in this class derives it from the other values.
     */
    private String totalfy;

    public String getYjfy() {
        return yjfy;
    }

    public void setYjfy(String yjfy) {
        this.yjfy = yjfy;
    }

    public String getYjTime() {
        return yjTime;
    }

    public void setYjTime(String yjTime) {
        this.yjTime = yjTime;
    }

    public String getXxzxfy() {
        return xxzxfy;
    }

    public void setXxzxfy(String xxzxfy) {
        this.xxzxfy = xxzxfy;
    }

    public String getXxzxfyTime() {
        return xxzxfyTime;
    }

    public void setXxzxfyTime(String xxzxfyTime) {
        this.xxzxfyTime = xxzxfyTime;
    }

    public String getByfy() {
        return byfy;
    }

    public void setByfy(String byfy) {
        this.byfy = byfy;
    }

    public String getByfyTime() {
        return byfyTime;
    }

    public void setByfyTime(String byfyTime) {
        this.byfyTime = byfyTime;
    }

    public String getWkpje() {
        return wkpje;
    }

    public void setWkpje(String wkpje) {
        this.wkpje = wkpje;
    }

    public String getKpje() {
        return kpje;
    }

    public void setKpje(String kpje) {
        this.kpje = kpje;
    }

    public String getTotalfy() {
        return totalfy;
    }

    public void setTotalfy(String totalfy) {
        this.totalfy = totalfy;
    }
}
