/*
 * Holds one record of id, department, worker, contact and type fields as a Serializable bean, with
 * plain getters and setters that store and return values unchanged. It declares no
 * serialVersionUID, so Java derives one from the class structure. Adding, removing or retyping a
 * field therefore makes previously serialized instances unreadable by the new class.
 */
package com.belrario.deal.library.mydeal.entity;

import java.io.Serializable;

public class PerformanceInfoBean implements Serializable{

    /**
     * entrustId, deptId, fhId, beType and rsType are primitive ints, so an unset value reads as 0
     * and cannot be told apart from a real 0.
     */
    private int entrustId;

    private int deptId;
    private String deptName;

    private String scale;
    private int beType;
    /**
     * The two boolean fields use is-prefixed getters, isBeStatus and isOverSixHourAndNoOld, and
     * default to false when never set.
     */
    private boolean beStatus;
    private int fhId;
    private boolean overSixHourAndNoOld;
    private String workerName;
    private String beWorkerId;
    private String fyfyType;
    private int rsType;
    private String phone;

    public String getFyfyType() {

        return fyfyType;
    }

    public void setFyfyType(String fyfyType) {
        this.fyfyType = fyfyType;
    }

    public int getRsType() {
        return rsType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public int getEntrustId() {
        return entrustId;
    }

    public void setEntrustId(int entrustId) {
        this.entrustId = entrustId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public int getBeType() {
        return beType;
    }

    public void setBeType(int beType) {
        this.beType = beType;
    }

    public boolean isBeStatus() {
        return beStatus;
    }

    public void setBeStatus(boolean beStatus) {
        this.beStatus = beStatus;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public boolean isOverSixHourAndNoOld() {
        return overSixHourAndNoOld;
    }

    public void setOverSixHourAndNoOld(boolean overSixHourAndNoOld) {
        this.overSixHourAndNoOld = overSixHourAndNoOld;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getBeWorkerId() {
        return beWorkerId;
    }

    public void setBeWorkerId(String beWorkerId) {
        this.beWorkerId = beWorkerId;
    }
}
