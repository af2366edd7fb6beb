/*
 * Serializable record of one interview entry: the candidate's name and phone, the duty, time and
 * location of the interview, the inviter and their department, a resume id, a sign status as both
 * int and text, and an int id. With no serialVersionUID declared, Java derives one from the
 * class's shape, so adding or removing a field stops older serialized instances from reading back.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class RecordsEntity implements Serializable {

    private String interviewDutyName;
    /**
     * The interview time is plain text; nothing here parses or orders it.
     */
    private String interviewTime;
    /**
     * signStatus and signStatusStr are set independently and neither setter updates the other, so
     * a caller must keep the code and its label matched.
     */
    private int signStatus;
    private String inviterName;
    /**
     * resumeId is a String while id is an int that reads 0 until set.
     */
    private String resumeId;
    private String inviterDeptName;
    private String phone;
    private String interviewLocation;
    private String name;
    private String signStatusStr;
    private int id;

    public String getInterviewDutyName() {
        return interviewDutyName;
    }

    public void setInterviewDutyName(String interviewDutyName) {
        this.interviewDutyName = interviewDutyName;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getInviterDeptName() {
        return inviterDeptName;
    }

    public void setInviterDeptName(String inviterDeptName) {
        this.inviterDeptName = inviterDeptName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInterviewLocation() {
        return interviewLocation;
    }

    public void setInterviewLocation(String interviewLocation) {
        this.interviewLocation = interviewLocation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignStatusStr() {
        return signStatusStr;
    }

    public void setSignStatusStr(String signStatusStr) {
        this.signStatusStr = signStatusStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
