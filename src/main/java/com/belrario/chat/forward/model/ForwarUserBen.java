/*
 * Serializable holder for one forward target: its worker number, avatar, NIM session type, name
 * and department, filled through the full constructor or the setters. Being Serializable lets it
 * travel in an Intent extra or a Bundle.
 */
package com.belrario.chat.forward.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class ForwarUserBen implements Serializable {
    private String workerNo;
    private String headImage;
    /**
     * NIM session type of the target, such as a person-to-person chat or a team.
     */
    private SessionTypeEnum sessionTypeEnum;
    private String workerName;
    private String dept;

    public ForwarUserBen() {

    }

    public ForwarUserBen(String workerNo, String headImage, SessionTypeEnum sessionTypeEnum, String workerName, String dept) {
        this.workerNo = workerNo;
        this.headImage = headImage;
        this.sessionTypeEnum = sessionTypeEnum;
        this.workerName = workerName;
        this.dept = dept;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }

    public void setSessionTypeEnum(SessionTypeEnum sessionTypeEnum) {
        this.sessionTypeEnum = sessionTypeEnum;
    }

    @Override
    public String toString() {
        return "{" +
                "" + workerNo +
                "}";
    }
}
