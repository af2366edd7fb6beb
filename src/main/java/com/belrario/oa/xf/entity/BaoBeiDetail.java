package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class BaoBeiDetail implements Serializable {

    private String projectId;
    private String projectName;
    private String name;
    private String mobile;
    private AreaType areaType;
    private TypeEntity sex;
    private FullStatusEntity fullStatus;
    private String reportTime;
    private String reportConfirmTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public AreaType getAreaType() {
        return areaType;
    }

    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }

    public TypeEntity getSex() {
        return sex;
    }

    public void setSex(TypeEntity sex) {
        this.sex = sex;
    }

    public FullStatusEntity getFullStatus() {
        return fullStatus;
    }

    public void setFullStatus(FullStatusEntity fullStatus) {
        this.fullStatus = fullStatus;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportConfirmTime() {
        return reportConfirmTime;
    }

    public void setReportConfirmTime(String reportConfirmTime) {
        this.reportConfirmTime = reportConfirmTime;
    }
}
