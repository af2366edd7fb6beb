/*
 * Records one phone device against a worker and a department. It holds device identifiers, brand
 * and model, a check status, a phone type and three time strings, each in a field with a plain
 * getter and setter.
 */
package com.belrario.oa.entity;

public class PhoneDevicesBean {

    /**
     * id is an int and reads 0 until it is set.
     */
    private int id;
    /**
     * imei and mac are kept as Strings with no format check.
     */
    private String imei;
    private String mac;
    private String phoneBrand;
    /**
     * workerId/workerName and deptId/deptName are separate fields, so setting an id does not
     * update its name.
     */
    private String workerId;
    private String workerName;
    private String deptId;
    private String deptName;
    /**
     * checkStatus and phoneType are ints that default to 0; this class does not define which
     * values are allowed.
     */
    private int checkStatus;
    /**
     * authTime, updateTime and insertTime are Strings, so no date parsing or time-zone handling
     * happens here, and each is returned exactly as stored.
     */
    private String authTime;
    private String updateTime;
    private String insertTime;
    private String phoneModel;
    private int phoneType;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
