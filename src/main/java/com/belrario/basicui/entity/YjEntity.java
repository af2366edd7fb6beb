package com.belrario.basicui.entity;

/**
 * 钥匙二维码内容（钥匙移交、借出、归还）
 */
public class YjEntity {

    private String mTime;
    private String fhId;
    private String yjType;
    private String keyType;
    private String keyName;
    private String keyDepartment;
    private String keyDepartmentId;
    private String cffh;
    private String workerId;
    private String workerName;
    private String deptName;
    private String borrowerName;
    private String borrowerDeptName;

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getYjType() {
        return yjType;
    }

    public void setYjType(String yjType) {
        this.yjType = yjType;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyDepartment() {
        return keyDepartment;
    }

    public void setKeyDepartment(String keyDepartment) {
        this.keyDepartment = keyDepartment;
    }

    public String getKeyDepartmentId() {
        return keyDepartmentId;
    }

    public void setKeyDepartmentId(String keyDepartmentId) {
        this.keyDepartmentId = keyDepartmentId;
    }

    public String getCffh() {
        return cffh;
    }

    public void setCffh(String cffh) {
        this.cffh = cffh;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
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

    public String getBorrowerName() {
        return borrowerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public String getBorrowerDeptName() {
        return borrowerDeptName;
    }

    public void setBorrowerDeptName(String borrowerDeptName) {
        this.borrowerDeptName = borrowerDeptName;
    }
}
