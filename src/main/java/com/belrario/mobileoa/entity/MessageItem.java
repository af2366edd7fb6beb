/*
 * Holds one message entry as plain strings: an id, a name, department and picture for the
 * occurring worker, a name and picture for the receiving worker, detail texts, a picture and a
 * date. It is Serializable and declares no serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping fields therefore makes earlier serialized copies
 * unreadable.
 */
package com.belrario.mobileoa.entity;

import java.io.Serializable;

public class MessageItem implements Serializable {

    private String mmId;
    /**
     * The three occur fields describe the worker on one side of the message. The sendee fields
     * below hold the other side and have no department field.
     */
    private String occurWorkerHeadPic;
    private String occurWorkerName;
    private String occurDeptName;
    private String sendeeWorkerHeadPic;
    private String sendeeWorkerName;
    /**
     * dyncDetail and mmDetail are separate texts. Setting one leaves the other unchanged.
     */
    private String dyncDetail;
    private String mmPic;
    private String mmDetail;
    /**
     * Kept as a String with no parsing or format check here, so any text supplied is stored as it
     * is.
     */
    private String date;

    public String getMmId() {
        return mmId;
    }

    public void setMmId(String mmId) {
        this.mmId = mmId;
    }

    public String getOccurWorkerName() {
        return occurWorkerName;
    }

    public void setOccurWorkerName(String occurWorkerName) {
        this.occurWorkerName = occurWorkerName;
    }

    public String getOccurWorkerHeadPic() {
        return occurWorkerHeadPic;
    }

    public void setOccurWorkerHeadPic(String occurWorkerHeadPic) {
        this.occurWorkerHeadPic = occurWorkerHeadPic;
    }

    public String getOccurDeptName() {
        return occurDeptName;
    }

    public void setOccurDeptName(String occurDeptName) {
        this.occurDeptName = occurDeptName;
    }

    public String getSendeeWorkerName() {
        return sendeeWorkerName;
    }

    public void setSendeeWorkerName(String sendeeWorkerName) {
        this.sendeeWorkerName = sendeeWorkerName;
    }

    public String getSendeeWorkerHeadPic() {
        return sendeeWorkerHeadPic;
    }

    public void setSendeeWorkerHeadPic(String sendeeWorkerHeadPic) {
        this.sendeeWorkerHeadPic = sendeeWorkerHeadPic;
    }

    public String getDyncDetail() {
        return dyncDetail;
    }

    public void setDyncDetail(String dyncDetail) {
        this.dyncDetail = dyncDetail;
    }

    public String getMmPic() {
        return mmPic;
    }

    public void setMmPic(String mmPic) {
        this.mmPic = mmPic;
    }

    public String getMmDetail() {
        return mmDetail;
    }

    public void setMmDetail(String mmDetail) {
        this.mmDetail = mmDetail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
