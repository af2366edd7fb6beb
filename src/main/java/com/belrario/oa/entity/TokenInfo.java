/*
 * Holds session data for a login: the device imei, login time, service code, app name and two
 * employee number fields, with plain accessors and no logic.
 */
package com.belrario.oa.entity;

public class TokenInfo {
    private String imei;
    private long loginTime;
    /**
     * isYx is a String here, while ReserveOrderInfoList stores a field of the same name as an int,
     * so values from the two must be converted before they are compared.
     */
    private String isYx;
    private String serviceCode;
    private String appName;
    private String empNo;
    private String empNumber;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getIsYx() {
        return isYx;
    }

    public void setIsYx(String isYx) {
        this.isYx = isYx;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }


}
