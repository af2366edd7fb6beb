/*
 * A Serializable bean that holds two parallel sets of branch details, one prefixed near and one
 * prefixed need, each with a branch, a branch number, a manager id and a manager name. It also
 * holds free text tips, a time-out value and an int canEditType. Every field has a plain getter
 * and setter with no checks, so null or empty values are stored and returned unchanged.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances travel through Java serialization, and every field is a
 * String or an int, so nothing extra is needed to serialize one.
 */
public class YsDetailEntity implements Serializable{

    private String nearBranch;
    private String nearBranchNumber;
    private String nearManagerId;
    private String nearManagerName;
    private String needBranch;
    private String needBranchNumber;
    private String needManagerId;
    private String needManagerName;
    private String tips;
    /**
     * The time-out is kept as a String, and no format or range is checked here, so any conversion
     * to a number or time happens in the code that reads it.
     */
    private String timeOut;
    /**
     * Any instance starts with 1 here, and the setter accepts any int, so no range of values is
     * enforced by this class.
     */
    private int canEditType =1;

    public int getCanEditType() {
        return canEditType;
    }

    public void setCanEditType(int canEditType) {
        this.canEditType = canEditType;
    }

    public String getNearBranch() {
        return nearBranch;
    }

    public void setNearBranch(String nearBranch) {
        this.nearBranch = nearBranch;
    }

    public String getNearBranchNumber() {
        return nearBranchNumber;
    }

    public void setNearBranchNumber(String nearBranchNumber) {
        this.nearBranchNumber = nearBranchNumber;
    }

    public String getNearManagerId() {
        return nearManagerId;
    }

    public void setNearManagerId(String nearManagerId) {
        this.nearManagerId = nearManagerId;
    }

    public String getNearManagerName() {
        return nearManagerName;
    }

    public void setNearManagerName(String nearManagerName) {
        this.nearManagerName = nearManagerName;
    }

    public String getNeedBranch() {
        return needBranch;
    }

    public void setNeedBranch(String needBranch) {
        this.needBranch = needBranch;
    }

    public String getNeedBranchNumber() {
        return needBranchNumber;
    }

    public void setNeedBranchNumber(String needBranchNumber) {
        this.needBranchNumber = needBranchNumber;
    }

    public String getNeedManagerId() {
        return needManagerId;
    }

    public void setNeedManagerId(String needManagerId) {
        this.needManagerId = needManagerId;
    }

    public String getNeedManagerName() {
        return needManagerName;
    }

    public void setNeedManagerName(String needManagerName) {
        this.needManagerName = needManagerName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

}
