package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class BaobeiListEntity implements Serializable {

    private String id;
    private String projectId;
    private String projectName;
    private String customerName;
    private String customerMobile;
    private AreaType areaType;
    private TypeEntity customerSex;
    private String reportTime;
    private String confirmTime;
    private String invalidReason;
    private int carInfoState;
    private String carInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public AreaType getAreaType() {
        return areaType;
    }

    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }

    public TypeEntity getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(TypeEntity customerSex) {
        this.customerSex = customerSex;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public int getCarInfoState() {
        return carInfoState;
    }

    public void setCarInfoState(int carInfoState) {
        this.carInfoState = carInfoState;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }
}
